/*
 * Declares the views of a sent audio message row and three bindable inputs: avatar, send progress
 * and message. A subclass writes these inputs into the views. Each view reference is set once in
 * the constructor and never reassigned.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import me.vidu.mobile.db.model.DbMessage;

public abstract class ItemTextChatSendAudioBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView avatarIv;
  @NonNull
  public final android.widget.LinearLayout contentLayout;
  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView animationView;
  @NonNull
  public final android.widget.ImageView playIcon;
  @NonNull
  public final android.widget.ImageView sendStatusIv;
  /**
   * Wraps a stub whose binding stays null until the stub is inflated.
   */
  @NonNull
  public final androidx.databinding.ViewStubProxy timeViewstub;
  @Bindable
  protected String mAvatar;
  @Bindable
  protected Integer mSendProgress;
  @Bindable
  protected DbMessage mMessage;

  /**
   * _localFieldCount is the number of observable objects that the subclass tracks by slot.
   */
  protected ItemTextChatSendAudioBinding(Object _bindingComponent, View _root,
      int _localFieldCount, com.facebook.drawee.view.SimpleDraweeView avatarIv,
      android.widget.LinearLayout contentLayout,
      com.opensource.svgaplayer.SVGAImageView animationView, android.widget.ImageView playIcon,
      android.widget.ImageView sendStatusIv,
      androidx.databinding.ViewStubProxy timeViewstub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.contentLayout = contentLayout;
    this.animationView = animationView;
    this.playIcon = playIcon;
    this.sendStatusIv = sendStatusIv;
    this.timeViewstub = timeViewstub;
  }

  /**
   * The implementation stores the value, sets its avatar dirty bit and requests a rebind.
   */
  public abstract void setAvatar(@Nullable String avatar);

  @androidx.annotation.Nullable
  public String getAvatar() {
      return mAvatar;
  }
}
