/*
 * Holds the views of a private mode invitation chat item, which are iconView, messageView and
 * badgeView and are fixed at construction. It also holds a bindable ChatText that subclasses
 * assign and turn into view updates.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.bean.chat.ChatText;
import me.vidu.mobile.view.base.CustomTextView;

public abstract class ItemChatPrivateModeInvationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final CustomTextView messageView;

  @NonNull
  public final ImageView badgeView;

  @Bindable
  protected ChatText mChatText;

  /**
   * Subclasses supply the three views in this order after the observed field count.
   */
  protected ItemChatPrivateModeInvationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iconView, CustomTextView messageView, ImageView badgeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.messageView = messageView;
    this.badgeView = badgeView;
  }
}
