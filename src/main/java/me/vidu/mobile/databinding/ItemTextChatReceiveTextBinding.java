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
 * Base class for a received text message item. The bindable message feeds contentText and vipBadge
 * in the subclass.
 */
public abstract class ItemTextChatReceiveTextBinding extends ViewDataBinding {
  @Bindable
  protected DbMessage mMessage;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final CustomTextView contentText;

  @NonNull
  public final ViewStubProxy extraStub;

  @NonNull
  public final ImageView vipBadge;

  /**
   * Arguments follow field order. _localFieldCount is the number of observed fields the subclass
   * registers.
   */
  protected ItemTextChatReceiveTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SimpleDraweeView avatarView, CustomTextView contentText,
      ViewStubProxy extraStub, ImageView vipBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.contentText = contentText;
    this.extraStub = extraStub;
    this.vipBadge = vipBadge;
  }
}
