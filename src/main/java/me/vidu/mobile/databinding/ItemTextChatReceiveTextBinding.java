/*
 * Holds the view references and the bindable message for a received text message item; the
 * constructor stores each view it is handed in the matching final field.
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

/**
 * Base class for a received text message item. The bindable message feeds contentTv and vipBadge
 * in the subclass.
 */
public abstract class ItemTextChatReceiveTextBinding extends ViewDataBinding {
  @Bindable
  protected DbMessage mMessage;

  @NonNull
  public final SimpleDraweeView avatarIv;

  /**
   * A CustomTextView from the app's own view package, not a plain TextView.
   */
  @NonNull
  public final CustomTextView contentTv;

  @NonNull
  public final ViewStubProxy timeViewstub;

  /**
   * The badge view that the subclass's bindings show or hide for the message's sender.
   */
  @NonNull
  public final ImageView vipBadge;

  protected ItemTextChatReceiveTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SimpleDraweeView avatarIv, CustomTextView contentTv,
      ViewStubProxy timeViewstub, ImageView vipBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.contentTv = contentTv;
    this.timeViewstub = timeViewstub;
    this.vipBadge = vipBadge;
  }
}
