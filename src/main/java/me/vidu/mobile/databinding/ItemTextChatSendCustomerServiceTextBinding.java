/*
 * Declares the views of a sent customer service text row and three bindable inputs: avatar, send
 * progress and message. A subclass binds these inputs to the views. Each view reference is set
 * once in the constructor.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import me.vidu.mobile.db.model.DbMessage;

public abstract class ItemTextChatSendCustomerServiceTextBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView avatarIv;
  @NonNull
  public final me.vidu.mobile.view.base.CustomTextView contentTv;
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
  protected Integer mSendProgress;
  @Bindable
  protected DbMessage mMessage;

  /**
   * _localFieldCount is the number of observable objects that the subclass tracks by slot.
   */
  protected ItemTextChatSendCustomerServiceTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, com.facebook.drawee.view.SimpleDraweeView avatarIv,
      me.vidu.mobile.view.base.CustomTextView contentTv, android.widget.ImageView sendStatusIv,
      androidx.databinding.ViewStubProxy timeViewstub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.contentTv = contentTv;
    this.sendStatusIv = sendStatusIv;
    this.timeViewstub = timeViewstub;
  }

  /**
   * Subclasses supply the setter. This class keeps only the field and the getter.
   */
  public abstract void setAvatar(@Nullable String avatar);

  @androidx.annotation.Nullable
  public String getAvatar() {
      return mAvatar;
  }
}
