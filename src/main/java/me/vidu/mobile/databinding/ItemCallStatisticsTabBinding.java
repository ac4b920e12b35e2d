/*
 * Abstract binding for a statistics tab item: it holds the divider view and the bindable
 * CallStatisticsTab, whose name and selected state the implementation displays.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.bean.tab.CallStatisticsTab;

public abstract class ItemCallStatisticsTabBinding extends ViewDataBinding {

  @NonNull
  public final View divider;

  @Bindable
  protected CallStatisticsTab statisticsTab;

  /**
   * The subclass passes the divider it finds at bindings index 2.
   */
  protected ItemCallStatisticsTabBinding(Object bindingComponent, View root, int localFieldCount,
      View divider) {
    super(bindingComponent, root, localFieldCount);
    this.divider = divider;
  }
}
