/*
 * Declares the views of a sent customer service picture row and two bindable inputs, avatar and
 * message, for a subclass to bind. Unlike the sent audio and chat status bases, it has no
 * send-progress input.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import me.vidu.mobile.db.model.DbMessage;

public abstract class ItemTextChatSendCustomerServicePictureBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView avatarIv;
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView pictureIv;
  @NonNull
  public final android.widget.ImageView sendStatusIv;
  /**
   * The stub's binding is null until the stub is inflated.
   */
  @NonNull
  public final androidx.databinding.ViewStubProxy timeViewstub;
  @Bindable
  protected String mAvatar;
  @Bindable
  protected DbMessage mMessage;

  protected ItemTextChatSendCustomerServicePictureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, com.facebook.drawee.view.SimpleDraweeView avatarIv,
      com.facebook.drawee.view.SimpleDraweeView pictureIv,
      android.widget.ImageView sendStatusIv, androidx.databinding.ViewStubProxy timeViewstub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.pictureIv = pictureIv;
    this.sendStatusIv = sendStatusIv;
    this.timeViewstub = timeViewstub;
  }

  /**
   * The implementation stores the value, sets dirty bit 0x2 and requests a rebind.
   */
  public abstract void setAvatar(@Nullable String avatar);

  /**
   * Returns the last value given to setAvatar, or null before any call.
   */
  @androidx.annotation.Nullable
  public String getAvatar() {
      return mAvatar;
  }
}
