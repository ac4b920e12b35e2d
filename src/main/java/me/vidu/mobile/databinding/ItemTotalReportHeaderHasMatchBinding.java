/*
 * Bare typed handle for a layout with no bound views or variables; it only passes construction
 * arguments to ViewDataBinding.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemTotalReportHeaderHasMatchBinding extends ViewDataBinding {
  protected ItemTotalReportHeaderHasMatchBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
