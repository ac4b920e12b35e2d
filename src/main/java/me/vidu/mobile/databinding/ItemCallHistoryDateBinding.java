/*
 * Abstract binding for a date header row: it holds one non-null text view and the bindable
 * CallHistory, which the implementation assigns in setCallHistory and reads when binding.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.bean.record.CallHistory;
import me.vidu.mobile.view.base.CustomTextView;

public abstract class ItemCallHistoryDateBinding extends ViewDataBinding {

  @NonNull
  public final CustomTextView dateTextView;

  /**
   * The subclass writes this field in setCallHistory and reads it in executeBindings.
   */
  @Bindable
  protected CallHistory callHistory;

  protected ItemCallHistoryDateBinding(Object bindingComponent, View root, int localFieldCount,
      CustomTextView dateTextView) {
    super(bindingComponent, root, localFieldCount);
    this.dateTextView = dateTextView;
  }
}
