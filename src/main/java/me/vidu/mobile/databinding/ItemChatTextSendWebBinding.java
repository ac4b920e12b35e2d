/*
 * Declares the text view and chat variable for a sent web-chat text row; a subclass supplies the
 * binding logic.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.bean.chat.ChatText;
import me.vidu.mobile.view.base.CustomTextView;

public abstract class ItemChatTextSendWebBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView contentText;

  /**
   * Chat stored by the subclass's setter and read on rebind.
   */
  @Bindable
  protected ChatText mChat;

  protected ItemChatTextSendWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = contentText;
  }
}
