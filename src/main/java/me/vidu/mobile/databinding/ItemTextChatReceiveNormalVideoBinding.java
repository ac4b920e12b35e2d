/*
 * Holds the view references and the two bindable values, position and message, for a received
 * video item; the constructor only stores the views, and the subclass binds durationText and
 * vipBadge from the message.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.facebook.drawee.view.SimpleDraweeView;

import me.vidu.mobile.db.model.DbMessage;
import me.vidu.mobile.view.base.CustomTextView;

public abstract class ItemTextChatReceiveNormalVideoBinding extends ViewDataBinding {
  /**
   * Set through variable id 11 in the subclass; no dirty bit tracks it.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * Set through variable id 12; the subclass reads the sender's VIP flag and the video duration
   * from it.
   */
  @Bindable
  protected DbMessage mMessage;

  @NonNull
  public final SimpleDraweeView avatarIv;

  @NonNull
  public final SimpleDraweeView pictureIv;

  @NonNull
  public final ImageView playIcon;

  /**
   * Receives the duration text that the subclass formats with DateUtil.
   */
  @NonNull
  public final CustomTextView durationText;

  @NonNull
  public final ViewStubProxy timeViewstub;

  @NonNull
  public final ImageView vipBadge;

  protected ItemTextChatReceiveNormalVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SimpleDraweeView avatarIv, SimpleDraweeView pictureIv,
      ImageView playIcon, CustomTextView durationText, ViewStubProxy timeViewstub, ImageView vipBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.pictureIv = pictureIv;
    this.playIcon = playIcon;
    this.durationText = durationText;
    this.timeViewstub = timeViewstub;
    this.vipBadge = vipBadge;
  }
}
