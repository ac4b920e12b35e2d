/*
 * Holds the views and the bindable message for a received notification text item; the constructor
 * only stores the views, and the subclass sets contentTv's width and text from the message.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import me.vidu.mobile.db.model.DbMessage;
import me.vidu.mobile.view.base.CustomTextView;

/**
 * Base class for a received notification text item. contentTv shows either the message content
 * or its translation.
 */
public abstract class ItemTextChatReceiveNotificationTextBinding extends ViewDataBinding {
  /**
   * Set through variable id 12 in the subclass, which observes it as local field 0.
   */
  @Bindable
  protected DbMessage mMessage;

  /**
   * Bound from the annotation_view slot in the subclass; nothing in the subclass sets its state.
   */
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final CustomTextView contentTv;

  /**
   * Wraps the ViewStub found under the image_view id.
   */
  @NonNull
  public final ViewStubProxy timeViewstub;

  protected ItemTextChatReceiveNotificationTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iconView, CustomTextView contentTv, ViewStubProxy timeViewstub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.contentTv = contentTv;
    this.timeViewstub = timeViewstub;
  }
}
