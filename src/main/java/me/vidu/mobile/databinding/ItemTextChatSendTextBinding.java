/*
 * Declares the typed handle for a sent text chat item. It gives public references to the avatar,
 * text, send-status and time-stub views, and holds the avatar, max-width and message values bound
 * into them. A subclass finds the views and supplies the setters, and getAvatar returns whatever
 * setAvatar last stored.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.facebook.drawee.view.SimpleDraweeView;

import me.vidu.mobile.db.model.DbMessage;
import me.vidu.mobile.view.base.CustomTextView;

public abstract class ItemTextChatSendTextBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView avatarIv;

  @NonNull
  public final CustomTextView contentTv;

  @NonNull
  public final ImageView sendStatusIv;

  @NonNull
  public final ViewStubProxy timeViewstub;

  @Bindable
  protected String mAvatar;

  @Bindable
  protected Integer mMaxWidth;

  @Bindable
  protected DbMessage mMessage;

  /**
   * Only stores the view references passed in; finding them in the layout is left to the subclass
   * constructor.
   */
  protected ItemTextChatSendTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatarIv, CustomTextView contentTv, ImageView sendStatusIv,
      ViewStubProxy timeViewstub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.contentTv = contentTv;
    this.sendStatusIv = sendStatusIv;
    this.timeViewstub = timeViewstub;
  }

  public abstract void setAvatar(@Nullable String avatar);

  @androidx.annotation.Nullable
  public String getAvatar() {
      return mAvatar;
  }

}
