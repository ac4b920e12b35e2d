/*
 * Base binding for the empty selfie-video item, a layout that exposes no views and no variables.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemSelfieVideoEmptyBinding extends ViewDataBinding {
  protected ItemSelfieVideoEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
