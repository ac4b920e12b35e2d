/*
 * Holds five views of one layout as public final fields: a RecyclerView, a NumberKeyboard and
 * three CustomTextViews. A subclass finds them and passes them to the protected constructor, which
 * assigns each one after ViewDataBinding is initialised.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.vidu.mobile.view.base.CustomTextView;
import me.vidu.mobile.view.phone.NumberKeyboard;

public abstract class FragmentVerifyOtpBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView codeList;

  @NonNull
  public final NumberKeyboard keyboard;

  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final CustomTextView subtitleText;

  @NonNull
  public final CustomTextView actionText;

  /**
   * The order of the arguments decides which field gets which view, so subclasses must pass the
   * views in this sequence.
   */
  protected FragmentVerifyOtpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView codeList, NumberKeyboard keyboard, CustomTextView titleText,
      CustomTextView subtitleText, CustomTextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeList = codeList;
    this.keyboard = keyboard;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
  }
}
