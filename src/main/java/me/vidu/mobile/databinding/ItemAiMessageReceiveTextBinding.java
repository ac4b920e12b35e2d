/*
 * Binds a layout to a DbMessage. It exposes an avatar SimpleDraweeView, a CustomTextView for the
 * text, an ImageView and a ViewStubProxy as public final fields. The message itself sits in a
 * @Bindable field that the subclass reads when it rebinds.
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

public abstract class ItemAiMessageReceiveTextBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView avatarIv;

  @NonNull
  public final CustomTextView contentTv;

  @NonNull
  public final ViewStubProxy timeViewstub;

  @NonNull
  public final ImageView statusIcon;

  /**
   * Set through the subclass's setMessage, which also registers the message for change callbacks;
   * it may be null.
   */
  @Bindable
  protected DbMessage message;

  protected ItemAiMessageReceiveTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SimpleDraweeView avatarIv, CustomTextView contentTv,
      ViewStubProxy timeViewstub, ImageView statusIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.contentTv = contentTv;
    this.timeViewstub = timeViewstub;
    this.statusIcon = statusIcon;
  }
}
