/*
 * Binds a layout holding a SimpleDraweeView, a CustomTextView and a ViewStubProxy to three
 * @Bindable values: a DbMessage, an avatar String and an Integer status. The protected constructor
 * only stores the views.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.facebook.drawee.view.SimpleDraweeView;

import me.vidu.mobile.db.model.DbMessage;
import me.vidu.mobile.view.base.CustomTextView;

public abstract class ItemAiMessageSendTextBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView avatarIv;

  @NonNull
  public final CustomTextView contentTv;

  @NonNull
  public final ViewStubProxy timeViewstub;

  @Bindable
  protected DbMessage message;

  @Bindable
  protected String avatar;

  @Bindable
  protected Integer status;

  protected ItemAiMessageSendTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SimpleDraweeView avatarIv, CustomTextView contentTv,
      ViewStubProxy timeViewstub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.contentTv = contentTv;
    this.timeViewstub = timeViewstub;
  }

  /**
   * Implementations store the value; getAvatar returns whatever was last stored there, or null
   * before any call.
   */
  public abstract void setAvatar(@Nullable String avatar);

  @Nullable
  public String getAvatar() {
      return avatar;
  }
}
