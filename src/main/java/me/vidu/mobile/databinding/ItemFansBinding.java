/*
 * Abstract base for a fans list row that exposes its follow icon, status layout, status text,
 * status view and user-info view, and holds the bound Fans. The subclass maps these views out of
 * the inflated layout and passes them to the constructor.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.bean.contacts.Fans;
import me.vidu.mobile.view.base.CustomTextView;
import me.vidu.mobile.view.user.UserInfoView;

public abstract class ItemFansBinding extends ViewDataBinding {

  @NonNull
  public final ImageView followIcon;

  @NonNull
  public final ConstraintLayout statusLayout;

  @NonNull
  public final CustomTextView statusText;

  @NonNull
  public final View statusView;

  @NonNull
  public final UserInfoView userInfo;

  /**
   * The subclass setter stores the bound Fans here, and executeBindings reads it.
   */
  @Bindable
  protected Fans mFans;

  /**
   * _localFieldCount is the number of observables the subclass watches; ItemFansBindingImpl passes
   * 1.
   */
  protected ItemFansBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView followIcon, ConstraintLayout statusLayout, CustomTextView statusText,
      View statusView, UserInfoView userInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.followIcon = followIcon;
    this.statusLayout = statusLayout;
    this.statusText = statusText;
    this.statusView = statusView;
    this.userInfo = userInfo;
  }
}
