/*
 * Abstract base for a friend-request row that exposes a left icon, a right icon and a user-info
 * view, and holds the bound FriendRequest. The subclass maps the views from the layout and passes
 * them in.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.bean.contacts.FriendRequest;
import me.vidu.mobile.view.user.UserInfoView;

public abstract class ItemFriendRequestBinding extends ViewDataBinding {

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final UserInfoView userInfo;

  /**
   * Set by the subclass setter and read by executeBindings, which passes it to the user-info view.
   */
  @Bindable
  protected FriendRequest mFriendRequest;

  /**
   * _localFieldCount is the number of watched observables; ItemFriendRequestBindingImpl passes 1.
   */
  protected ItemFriendRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftIcon, ImageView rightIcon, UserInfoView userInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.userInfo = userInfo;
  }
}
