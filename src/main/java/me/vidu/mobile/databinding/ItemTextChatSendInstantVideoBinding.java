/*
 * Declares the views of a sent instant-video chat row and its bindable values, a DbMessage and an
 * avatar string, which its Impl subclass writes into the views. Only the avatar has an abstract
 * setter here; the message is set through the subclass.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.facebook.drawee.view.SimpleDraweeView;

import me.vidu.mobile.db.model.DbMessage;

public abstract class ItemTextChatSendInstantVideoBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView avatarIv;

  @NonNull
  public final SimpleDraweeView pictureIv;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView sendStatusIv;

  @NonNull
  public final ViewStubProxy timeViewstub;

  /**
   * May be null; the subclass then falls back to default status values.
   */
  @Bindable
  protected DbMessage mMessage;

  @Bindable
  protected String mAvatar;

  /**
   * Receives the views after mapBindings resolves them; _localFieldCount is the number of
   * observable slots, 1 in the subclass.
   */
  protected ItemTextChatSendInstantVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SimpleDraweeView avatarIv, SimpleDraweeView pictureIv,
      FrameLayout videoContainer, ImageView playIcon, ImageView sendStatusIv,
      ViewStubProxy timeViewstub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.pictureIv = pictureIv;
    this.videoContainer = videoContainer;
    this.playIcon = playIcon;
    this.sendStatusIv = sendStatusIv;
    this.timeViewstub = timeViewstub;
  }

  /**
   * Set <code>avatar</code> property.
   * @param Avatar the property value
   */
  public abstract void setAvatar(@Nullable String Avatar);

  /**
   * Returns the last value given to setAvatar, or null before that.
   */
  @androidx.annotation.Nullable
  public String getAvatar() {
      return mAvatar;
  }
}
