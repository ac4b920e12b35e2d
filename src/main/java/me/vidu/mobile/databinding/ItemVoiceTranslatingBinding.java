/*
 * Holds the speech image view and the content text view of the voice-translating item, plus the
 * chat text variable that a subclass binds into them.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import me.vidu.mobile.bean.chat.ChatText;
import me.vidu.mobile.view.base.CustomTextView;

public abstract class ItemVoiceTranslatingBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView speechIv;

  @NonNull
  public final CustomTextView contentView;

  @Bindable
  protected ChatText mChatText;

  /**
   * The views arrive already found by the subclass; _localFieldCount sizes the table of observed
   * fields.
   */
  protected ItemVoiceTranslatingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SimpleDraweeView speechIv, CustomTextView contentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.speechIv = speechIv;
    this.contentView = contentView;
  }
}
