/*
 * Abstract base for a friend row that exposes only the status text and status view and holds the
 * bound Friend; the rest of the row's views stay private in the subclass.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.bean.contacts.Friend;
import me.vidu.mobile.view.base.CustomTextView;

public abstract class ItemFriendBinding extends ViewDataBinding {

  @NonNull
  public final CustomTextView statusText;

  @NonNull
  public final View statusView;

  @Bindable
  protected Friend mFriend;

  /**
   * _localFieldCount is the number of watched observables; ItemFriendBindingImpl passes 1.
   */
  protected ItemFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView statusText, View statusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusText = statusText;
    this.statusView = statusView;
  }
}
