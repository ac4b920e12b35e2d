/*
 * Abstract binding for the match report layout that exposes a ViewStubProxy for the content stub
 * and the StateViewGroup as final fields, both supplied by the FragmentMatchReportBindingImpl
 * constructor.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.solrinix.aar.pagestate.StateViewGroup;

public abstract class FragmentMatchReportBinding extends ViewDataBinding {

  @NonNull
  public final ViewStubProxy contentStub;

  @NonNull
  public final StateViewGroup stateView;

  protected FragmentMatchReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy contentStub, StateViewGroup stateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentStub = contentStub;
    this.stateView = stateView;
  }
}
