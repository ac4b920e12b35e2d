/*
 * Typed handle for a chat item layout that binds no data and exposes only a view stub,
 * messageStub, for its inner content.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

public abstract class ItemTextChatUnsupportMessageBinding extends ViewDataBinding {
  @NonNull
  public final ViewStubProxy messageStub;

  protected ItemTextChatUnsupportMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewStubProxy messageStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageStub = messageStub;
  }

}
