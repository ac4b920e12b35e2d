package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import me.vidu.mobile.db.model.DbMessage;

/**
 * Base for the sent chat status row. The subclass binds avatarView and textView, and viewStub
 * holds optional inflated content.
 */
public abstract class ItemTextChatSendChatStatusBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView avatarView;
  @NonNull
  public final me.vidu.mobile.view.base.CustomTextView textView;
  @NonNull
  public final androidx.databinding.ViewStubProxy viewStub;
  @Bindable
  protected String mAvatar;
  @Bindable
  protected Integer mSendProgress;
  @Bindable
  protected DbMessage mMessage;

  /**
   * The subclass passes 1 as _localFieldCount, for the message listener, and the views in declared
   * order.
   */
  protected ItemTextChatSendChatStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, com.facebook.drawee.view.SimpleDraweeView avatarView,
      me.vidu.mobile.view.base.CustomTextView textView,
      androidx.databinding.ViewStubProxy viewStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.textView = textView;
    this.viewStub = viewStub;
  }

  public abstract void setAvatar(@Nullable String avatar);
}
