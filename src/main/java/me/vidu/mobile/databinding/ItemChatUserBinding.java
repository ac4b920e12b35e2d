/*
 * Declares the views of a chat-user list row and the DbChatUser it displays, leaving the binding
 * logic to a subclass that passes the views in.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import me.vidu.mobile.db.model.DbChatUser;
import me.vidu.mobile.view.base.CustomTextView;

public abstract class ItemChatUserBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView avatarImage;

  /**
   * Here the root layout is a public field of the base class, whereas the chat rows keep their
   * root private to the subclass.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CustomTextView nameText;

  @NonNull
  public final ImageView vipBadge;

  @NonNull
  public final CustomTextView subtitleText;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomTextView timeText;

  @NonNull
  public final CustomTextView remarkText;

  @NonNull
  public final ImageView arrowIcon;

  /**
   * User record for this row; the subclass assigns it in its setter and reads it during rebinds.
   */
  @Bindable
  protected DbChatUser mUser;

  /**
   * Each view argument is kept as is in a final public field so callers reach the views directly;
   * the local field count goes to the base binding for observer tracking.
   */
  protected ItemChatUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatarImage, ConstraintLayout rootLayout, CustomTextView nameText,
      ImageView vipBadge, CustomTextView subtitleText, View divider, CustomTextView timeText,
      CustomTextView remarkText, ImageView arrowIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.rootLayout = rootLayout;
    this.nameText = nameText;
    this.vipBadge = vipBadge;
    this.subtitleText = subtitleText;
    this.divider = divider;
    this.timeText = timeText;
    this.remarkText = remarkText;
    this.arrowIcon = arrowIcon;
  }
}
