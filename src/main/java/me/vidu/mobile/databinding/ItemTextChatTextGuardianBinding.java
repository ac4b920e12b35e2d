/*
 * Typed handle for a guardian-notice chat item, exposing only its time view stub and the DbMessage
 * field that a subclass binds into the layout.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import me.vidu.mobile.db.model.DbMessage;

public abstract class ItemTextChatTextGuardianBinding extends ViewDataBinding {
  @NonNull
  public final ViewStubProxy timeViewstub;

  @Bindable
  protected DbMessage mMessage;

  protected ItemTextChatTextGuardianBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewStubProxy timeViewstub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timeViewstub = timeViewstub;
  }

}
