/*
 * Holds three views and three bindable inputs. The views are fixed in the constructor, and the
 * inputs are written into them by the subclass setters.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import me.vidu.mobile.db.model.DbMessage;

/**
 * Base for the sent chat status row. The subclass binds avatarIv and textView, and timeViewstub
 * holds optional inflated content.
 */
public abstract class ItemTextChatSendChatStatusBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView avatarIv;
  @NonNull
  public final me.vidu.mobile.view.base.CustomTextView textView;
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

  protected ItemTextChatSendChatStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, com.facebook.drawee.view.SimpleDraweeView avatarIv,
      me.vidu.mobile.view.base.CustomTextView textView,
      androidx.databinding.ViewStubProxy timeViewstub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.textView = textView;
    this.timeViewstub = timeViewstub;
  }

  /**
   * The implementation stores the value, sets dirty bit 0x4 and requests a rebind.
   */
  public abstract void setAvatar(@Nullable String avatar);

  @androidx.annotation.Nullable
  public String getAvatar() {
      return mAvatar;
  }
}
