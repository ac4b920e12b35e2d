/*
 * Abstract binding for a call history row: it holds nine non-null view references and the bindable
 * CallHistory, which the implementation class sets and reads. The constructor passes the binding
 * component, the root and the observed-field count to ViewDataBinding, then stores each view in
 * the order it was given.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import me.vidu.mobile.bean.record.CallHistory;
import me.vidu.mobile.view.base.CustomTextView;

public abstract class ItemCallHistoryBinding extends ViewDataBinding {

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final CustomTextView callStateText;

  @NonNull
  public final CustomTextView durationText;

  @NonNull
  public final CustomTextView subtitleText;

  @NonNull
  public final CustomTextView recordIdText;

  @NonNull
  public final ImageView callStateIcon;

  @NonNull
  public final CustomTextView dateText;

  @NonNull
  public final CustomTextView usernameText;

  @NonNull
  public final ImageView vipBadge;

  /**
   * The subclass assigns this in setCallHistory and reads it at the start of each binding pass.
   */
  @Bindable
  protected CallHistory callHistory;

  /**
   * Several parameters share a type, so the subclass must pass the views in exactly this order.
   * Swapping two text views would still compile but bind text to the wrong view.
   */
  protected ItemCallHistoryBinding(Object bindingComponent, View root, int localFieldCount,
      SimpleDraweeView avatar, CustomTextView callStateText, CustomTextView durationText,
      CustomTextView subtitleText, CustomTextView recordIdText, ImageView callStateIcon,
      CustomTextView dateText, CustomTextView usernameText, ImageView vipBadge) {
    super(bindingComponent, root, localFieldCount);
    this.avatar = avatar;
    this.callStateText = callStateText;
    this.durationText = durationText;
    this.subtitleText = subtitleText;
    this.recordIdText = recordIdText;
    this.callStateIcon = callStateIcon;
    this.dateText = dateText;
    this.usernameText = usernameText;
    this.vipBadge = vipBadge;
  }
}
