/*
 * Abstract base for a title row that exposes no views and holds only a bindable String title; the
 * subclass supplies the binding component, root and observable count.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemFriendTitleBinding extends ViewDataBinding {

  @Bindable
  protected String mTitle;

  protected ItemFriendTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
