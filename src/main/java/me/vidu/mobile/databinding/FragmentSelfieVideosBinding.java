/*
 * Holds a loading bar, three ViewStubProxy objects, a content ConstraintLayout, a divider and a
 * footer view for one layout. All are final and set once by the protected constructor. No bindable
 * variable is declared, and stub contents are reached through the proxies after inflation.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import me.vidu.mobile.view.load.LoadingProgressbar;

public abstract class FragmentSelfieVideosBinding extends ViewDataBinding {
  @NonNull
  public final LoadingProgressbar loadingBar;

  @NonNull
  public final ViewStubProxy firstStub;

  @NonNull
  public final ViewStubProxy secondStub;

  @NonNull
  public final View divider;

  @NonNull
  public final ViewStubProxy thirdStub;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View footerView;

  /**
   * Fields are assigned by parameter position, so every call must pass the views in exactly this
   * order.
   */
  protected FragmentSelfieVideosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingProgressbar loadingBar, ViewStubProxy firstStub, ViewStubProxy secondStub,
      View divider, ViewStubProxy thirdStub, ConstraintLayout contentLayout, View footerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingBar = loadingBar;
    this.firstStub = firstStub;
    this.secondStub = secondStub;
    this.divider = divider;
    this.thirdStub = thirdStub;
    this.contentLayout = contentLayout;
    this.footerView = footerView;
  }
}
