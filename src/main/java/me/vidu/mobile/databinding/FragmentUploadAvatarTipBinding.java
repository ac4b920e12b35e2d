/*
 * Holds a RecyclerView and a CustomTextView from one layout as public final fields. The protected
 * constructor fills them from views a subclass has already located.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.vidu.mobile.view.base.CustomTextView;

public abstract class FragmentUploadAvatarTipBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView avatarList;

  @NonNull
  public final CustomTextView tipText;

  protected FragmentUploadAvatarTipBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView avatarList, CustomTextView tipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarList = avatarList;
    this.tipText = tipText;
  }
}
