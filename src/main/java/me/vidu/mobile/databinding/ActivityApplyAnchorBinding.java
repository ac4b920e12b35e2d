/*
 * Abstract data-binding class for the anchor application form. It exposes the laid-out views as
 * public final fields and holds three @Bindable values: an avatar string, a video string and an
 * AnchorInfoErrorCode. ActivityApplyAnchorBindingImpl and ActivityApplyAnchorBindingEsImpl resolve
 * the views and pass them up through the constructor. They also implement the three abstract
 * setters and turn the stored values into view updates in their executeBindings. Callers read
 * views straight from the fields and push data only through the setters; the getters here just
 * hand back what was last stored, without causing a bind.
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
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.vidu.mobile.bean.anchor.AnchorInfoErrorCode;
import me.vidu.mobile.view.base.CustomEditText;
import me.vidu.mobile.view.base.CustomTextView;

public abstract class ActivityApplyAnchorBinding extends ViewDataBinding {

  /**
   * Written by setAvatar in the subclasses and read again in their executeBindings to load
   * avatarImage; null until a value is set.
   */
  @Bindable
  protected String mAvatar;

  /**
   * Written by setVideo and read in executeBindings to load the cover shown in videoImage; null
   * until set.
   */
  @Bindable
  protected String mVideo;

  /**
   * Source of the three tip text colors and the six item and counter backgrounds. While it is
   * null, a rebind that touches the error code applies color 0 and null backgrounds instead.
   */
  @Bindable
  protected AnchorInfoErrorCode mErrorCode;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final CustomEditText biographyEdit;

  @NonNull
  public final CustomTextView biographyTitle;

  @NonNull
  public final ConstraintLayout avatarLayout;

  @NonNull
  public final CustomTextView biographyHint;

  @NonNull
  public final CustomEditText birthdayEdit;

  @NonNull
  public final CustomTextView birthdayHint;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final View nicknameDivider;

  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final CustomEditText nicknameEdit;

  @NonNull
  public final ConstraintLayout nicknameItem;

  @NonNull
  public final CustomTextView nicknameTitle;

  @NonNull
  public final ConstraintLayout videoLayout;

  @NonNull
  public final CustomTextView videoTitle;

  /**
   * Wraps a ViewStub, so the error layout and its binding exist only after the stub is inflated.
   * Until then getBinding() returns null and the subclasses' executeBindings skips it.
   */
  @NonNull
  public final ViewStubProxy errorStub;

  @NonNull
  public final View birthdayDivider;

  @NonNull
  public final ConstraintLayout birthdayItem;

  @NonNull
  public final CustomTextView birthdayTitle;

  @NonNull
  public final CustomTextView nicknameNum;

  @NonNull
  public final CustomTextView videoHint;

  @NonNull
  public final CustomTextView avatarTitle;

  @NonNull
  public final CustomTextView avatarHint;

  @NonNull
  public final CustomTextView biographyNum;

  @NonNull
  public final CustomTextView birthdayNum;

  @NonNull
  public final CustomTextView cancelText;

  @NonNull
  public final CustomTextView submitText;

  @NonNull
  public final ConstraintLayout biographyItem;

  @NonNull
  public final CustomTextView emptyText;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final ConstraintLayout tipsLayout;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final CustomTextView tipsTitle;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final SimpleDraweeView videoImage;

  @NonNull
  public final ConstraintLayout avatarItem;

  @NonNull
  public final CustomTextView agreementText;

  @NonNull
  public final CustomTextView privacyText;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final CustomTextView helpText;

  @NonNull
  public final CustomTextView introLabel;

  @NonNull
  public final CustomTextView introHint;

  /**
   * Stores each view exactly as passed, by position. The subclasses cast entries of their mapped
   * bindings array into this parameter order. Reordering or inserting a parameter needs the same
   * change in every super(...) call, or views land in the wrong fields or the casts throw
   * ClassCastException. _localFieldCount is forwarded unchanged to ViewDataBinding; both
   * subclasses pass 0.
   */
  protected ActivityApplyAnchorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomLayout, CustomEditText biographyEdit, CustomTextView biographyTitle,
      ConstraintLayout avatarLayout, CustomTextView biographyHint, CustomEditText birthdayEdit,
      CustomTextView birthdayHint, ImageView arrowIcon, View nicknameDivider,
      CustomTextView titleText, CustomEditText nicknameEdit, ConstraintLayout nicknameItem,
      CustomTextView nicknameTitle, ConstraintLayout videoLayout, CustomTextView videoTitle,
      ViewStubProxy errorStub, View birthdayDivider, ConstraintLayout birthdayItem,
      CustomTextView birthdayTitle, CustomTextView nicknameNum, CustomTextView videoHint,
      CustomTextView avatarTitle, CustomTextView avatarHint, CustomTextView biographyNum,
      CustomTextView birthdayNum, CustomTextView cancelText, CustomTextView submitText,
      ConstraintLayout biographyItem, CustomTextView emptyText, View headerDivider,
      ConstraintLayout tipsLayout, RecyclerView recyclerList, CustomTextView tipsTitle,
      SimpleDraweeView avatarImage, SimpleDraweeView videoImage, ConstraintLayout avatarItem,
      CustomTextView agreementText, CustomTextView privacyText, ConstraintLayout footerLayout,
      CustomTextView helpText, CustomTextView introLabel, CustomTextView introHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.biographyEdit = biographyEdit;
    this.biographyTitle = biographyTitle;
    this.avatarLayout = avatarLayout;
    this.biographyHint = biographyHint;
    this.birthdayEdit = birthdayEdit;
    this.birthdayHint = birthdayHint;
    this.arrowIcon = arrowIcon;
    this.nicknameDivider = nicknameDivider;
    this.titleText = titleText;
    this.nicknameEdit = nicknameEdit;
    this.nicknameItem = nicknameItem;
    this.nicknameTitle = nicknameTitle;
    this.videoLayout = videoLayout;
    this.videoTitle = videoTitle;
    this.errorStub = errorStub;
    this.birthdayDivider = birthdayDivider;
    this.birthdayItem = birthdayItem;
    this.birthdayTitle = birthdayTitle;
    this.nicknameNum = nicknameNum;
    this.videoHint = videoHint;
    this.avatarTitle = avatarTitle;
    this.avatarHint = avatarHint;
    this.biographyNum = biographyNum;
    this.birthdayNum = birthdayNum;
    this.cancelText = cancelText;
    this.submitText = submitText;
    this.biographyItem = biographyItem;
    this.emptyText = emptyText;
    this.headerDivider = headerDivider;
    this.tipsLayout = tipsLayout;
    this.recyclerList = recyclerList;
    this.tipsTitle = tipsTitle;
    this.avatarImage = avatarImage;
    this.videoImage = videoImage;
    this.avatarItem = avatarItem;
    this.agreementText = agreementText;
    this.privacyText = privacyText;
    this.footerLayout = footerLayout;
    this.helpText = helpText;
    this.introLabel = introLabel;
    this.introHint = introHint;
  }

  /**
   * Implementations store the value, raise its dirty bit and request a rebind; the views change
   * later in executeBindings, not during this call.
   */
  public abstract void setErrorCode(@Nullable AnchorInfoErrorCode errorCode);

  @androidx.annotation.Nullable
  public AnchorInfoErrorCode getErrorCode() {
      return mErrorCode;
  }

  /**
   * Same contract as setErrorCode: store, mark dirty, rebind later; null is accepted.
   */
  public abstract void setAvatar(@Nullable String avatar);

  @androidx.annotation.Nullable
  public String getAvatar() {
      return mAvatar;
  }

  /**
   * Same contract again for the video string; only videoImage depends on it.
   */
  public abstract void setVideo(@Nullable String video);

  @androidx.annotation.Nullable
  public String getVideo() {
      return mVideo;
  }
}
