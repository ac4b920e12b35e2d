/*
 * Declares the views and the chat variable for a text chat row and leaves the binding logic to a
 * subclass that supplies them.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import me.vidu.mobile.bean.chat.ChatText;
import me.vidu.mobile.view.base.CustomTextView;

public abstract class ItemChatTextBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CustomTextView contentText;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final ImageView iconEnd;

  /**
   * Chat currently bound; the subclass assigns it in its setter and reads it on each rebind.
   */
  @Bindable
  protected ChatText mChat;

  /**
   * The local field count tells the base binding how many observed objects the subclass tracks;
   * each view argument is stored unchanged in a final field.
   */
  protected ItemChatTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatarImage, ConstraintLayout contentLayout, CustomTextView contentText,
      View divider, ImageView iconStart, ImageView iconEnd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.contentText = contentText;
    this.divider = divider;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
  }
}
