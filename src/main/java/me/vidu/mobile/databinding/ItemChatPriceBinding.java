/*
 * Declares the views and bound item for a chat price row. reasonView, starView and titleView are
 * set once through the constructor and stay final, while mChatPrice has no setter here and is left
 * to a subclass to assign and bind.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.bean.settings.ChatPrice;
import me.vidu.mobile.view.base.CustomTextView;

public abstract class ItemChatPriceBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView reasonView;

  @NonNull
  public final ImageView starView;

  @NonNull
  public final CustomTextView titleView;

  @Bindable
  protected ChatPrice mChatPrice;

  /**
   * Subclasses must pass the three views in exactly this parameter order.
   */
  protected ItemChatPriceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView reasonView, ImageView starView, CustomTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reasonView = reasonView;
    this.starView = starView;
    this.titleView = titleView;
  }
}
