/*
 * Holds typed references to a TwinklingRefreshLayout, a RecyclerView and a StateViewGroup. The
 * protected constructor stores them once, in its parameter order, and no bindable variable is
 * declared.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.aar.pagestate.StateViewGroup;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class FragmentRefreshBinding extends ViewDataBinding {
  @NonNull
  public final StateViewGroup stateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  protected FragmentRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StateViewGroup stateView, RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stateView = stateView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }
}
