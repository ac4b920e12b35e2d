/*
 * Holds typed references to the views of a profile info layout, together with the UserDetail
 * variable that fills them. A subclass passes the already-resolved views to the protected
 * constructor, which only stores them. setUserDetail is abstract, so the subclass decides how to
 * record the value, mark it dirty and schedule a rebind. getUserDetail just returns the stored
 * field. Each view field is final and assigned once, so the constructor parameters and every call
 * that supplies them must keep the same order.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import me.vidu.mobile.bean.user.UserDetail;
import me.vidu.mobile.view.base.CustomTextView;

public abstract class FragmentProfileUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView bioText;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final ConstraintLayout firstSection;

  @NonNull
  public final CustomTextView followedCountText;

  @NonNull
  public final CustomTextView followedLabel;

  @NonNull
  public final ConstraintLayout secondSection;

  @NonNull
  public final CustomTextView followingCountText;

  @NonNull
  public final CustomTextView followingLabel;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final CustomTextView idText;

  @NonNull
  public final ConstraintLayout thirdSection;

  @NonNull
  public final CustomTextView labelText;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomTextView usernameText;

  /**
   * This is a proxy rather than a view because the stub may not be inflated yet. Its inflated view
   * and any binding for it are reached through the proxy.
   */
  @NonNull
  public final ViewStubProxy extraStub;

  @NonNull
  public final ConstraintLayout fourthSection;

  @NonNull
  public final CustomTextView visitorCountText;

  @NonNull
  public final CustomTextView visitorLabel;

  /**
   * Only the subclass setter writes this field. The setter then announces the change through
   * notifyPropertyChanged.
   */
  @Bindable
  protected UserDetail mUserDetail;

  protected FragmentProfileUserInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView bioText, View firstDivider, View secondDivider,
      ConstraintLayout firstSection, CustomTextView followedCountText, CustomTextView followedLabel,
      ConstraintLayout secondSection, CustomTextView followingCountText,
      CustomTextView followingLabel, ImageView genderIcon, CustomTextView idText,
      ConstraintLayout thirdSection, CustomTextView labelText, View divider,
      CustomTextView usernameText, ViewStubProxy extraStub, ConstraintLayout fourthSection,
      CustomTextView visitorCountText, CustomTextView visitorLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bioText = bioText;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.firstSection = firstSection;
    this.followedCountText = followedCountText;
    this.followedLabel = followedLabel;
    this.secondSection = secondSection;
    this.followingCountText = followingCountText;
    this.followingLabel = followingLabel;
    this.genderIcon = genderIcon;
    this.idText = idText;
    this.thirdSection = thirdSection;
    this.labelText = labelText;
    this.divider = divider;
    this.usernameText = usernameText;
    this.extraStub = extraStub;
    this.fourthSection = fourthSection;
    this.visitorCountText = visitorCountText;
    this.visitorLabel = visitorLabel;
  }

  /**
   * The implementation also registers the value for change callbacks. Passing null makes the next
   * rebind write null values to the views.
   */
  public abstract void setUserDetail(@Nullable UserDetail userDetail);

  /**
   * Returns null until a detail has been set.
   */
  @androidx.annotation.Nullable
  public UserDetail getUserDetail() {
      return mUserDetail;
  }
}
