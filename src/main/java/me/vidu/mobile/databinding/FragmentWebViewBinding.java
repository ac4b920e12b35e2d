/*
 * Keeps a ProgressBar and a LollipopWebView from one layout in public final fields. The protected
 * constructor sets them once from views a subclass supplies.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.view.base.LollipopWebView;

public abstract class FragmentWebViewBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LollipopWebView webView;

  /**
   * The views are assigned only after the ViewDataBinding constructor returns.
   */
  protected FragmentWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, LollipopWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.webView = webView;
  }
}
