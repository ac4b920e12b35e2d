/*
 * Holds the view references and the bindable message for a received picture item; the constructor
 * only stores the views it is handed, and the subclass fills mMessage and updates the views.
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

public abstract class ItemTextChatReceiveNormalPictureBinding extends ViewDataBinding {
  /**
   * Set through the subclass's setMessage under variable id 12; it stays null until then.
   */
  @Bindable
  protected DbMessage mMessage;

  @NonNull
  public final SimpleDraweeView avatarIv;

  @NonNull
  public final SimpleDraweeView pictureIv;

  @NonNull
  public final ViewStubProxy timeViewstub;

  /**
   * The only view here whose state the subclass derives from the message.
   */
  @NonNull
  public final ImageView vipBadge;

  protected ItemTextChatReceiveNormalPictureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SimpleDraweeView avatarIv, SimpleDraweeView pictureIv,
      ViewStubProxy timeViewstub, ImageView vipBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.pictureIv = pictureIv;
    this.timeViewstub = timeViewstub;
    this.vipBadge = vipBadge;
  }
}
