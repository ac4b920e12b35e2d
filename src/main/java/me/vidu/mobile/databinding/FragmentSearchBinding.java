/*
 * Holds an edit field and two ViewStubProxy objects for a search layout, assigned once by the
 * protected constructor. The views inside the stubs are reached through the proxies after
 * inflation.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import me.vidu.mobile.view.base.CustomEditText;

public abstract class FragmentSearchBinding extends ViewDataBinding {
  @NonNull
  public final ViewStubProxy firstStub;

  @NonNull
  public final CustomEditText searchEdit;

  @NonNull
  public final ViewStubProxy secondStub;

  protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy firstStub, CustomEditText searchEdit, ViewStubProxy secondStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstStub = firstStub;
    this.searchEdit = searchEdit;
    this.secondStub = secondStub;
  }
}
