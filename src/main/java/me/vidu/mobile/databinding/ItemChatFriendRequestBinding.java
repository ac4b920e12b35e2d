/*
 * Abstract binding for a friend request chat item: it holds the avatar image, the request text and
 * the action icon views, plus the bindable ChatText. The constructor hands the binding component,
 * the root and the observed-field count to ViewDataBinding, then stores the three views in
 * parameter order.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.bean.chat.ChatText;
import me.vidu.mobile.view.base.CustomTextView;

public abstract class ItemChatFriendRequestBinding extends ViewDataBinding {

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final CustomTextView requestText;

  @NonNull
  public final ImageView actionIcon;

  /**
   * The subclass assigns this in setChatText and reads it when binding.
   */
  @Bindable
  protected ChatText chatText;

  protected ItemChatFriendRequestBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView avatarImage, CustomTextView requestText, ImageView actionIcon) {
    super(bindingComponent, root, localFieldCount);
    this.avatarImage = avatarImage;
    this.requestText = requestText;
    this.actionIcon = actionIcon;
  }
}
