/*
 * Typed handle for a total report row. It holds public references to its coins and points text
 * views, plus the TotalReport that a subclass binds into them and into two more text views.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.bean.record.TotalReport;
import me.vidu.mobile.view.base.CustomTextView;

public abstract class ItemTotalReportHasMatchBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView coinsText;

  @NonNull
  public final CustomTextView pointsText;

  @Bindable
  protected TotalReport mReport;

  protected ItemTotalReportHasMatchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView coinsText, CustomTextView pointsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coinsText = coinsText;
    this.pointsText = pointsText;
  }

}
