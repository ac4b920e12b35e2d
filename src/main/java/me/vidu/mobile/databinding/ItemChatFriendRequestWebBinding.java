/*
 * Abstract binding with the same three views (avatar image, request text and action icon) and the
 * same bindable ChatText as the friend request item binding. A subclass supplies the views through
 * the constructor and assigns chatText.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.bean.chat.ChatText;
import me.vidu.mobile.view.base.CustomTextView;

public abstract class ItemChatFriendRequestWebBinding extends ViewDataBinding {

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final CustomTextView requestText;

  @NonNull
  public final ImageView actionIcon;

  @Bindable
  protected ChatText chatText;

  /**
   * The two ImageView parameters share a type, so a subclass must pass the avatar first and the
   * action icon last, or each will be stored in the other's field.
   */
  protected ItemChatFriendRequestWebBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView avatarImage, CustomTextView requestText, ImageView actionIcon) {
    super(bindingComponent, root, localFieldCount);
    this.avatarImage = avatarImage;
    this.requestText = requestText;
    this.actionIcon = actionIcon;
  }
}
