/*
 * Holds a picture view and two ViewStubProxy wrappers whose stubs are inflated only when asked;
 * ActivityNormalPictureBindingImpl supplies all three from a single mapBindings pass.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ActivityNormalPictureBinding extends ViewDataBinding {
  @NonNull
  public final ViewStubProxy svgaStub;

  @NonNull
  public final SimpleDraweeView pictureIv;

  @NonNull
  public final ViewStubProxy closeButtonStub;

  protected ActivityNormalPictureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy svgaStub, SimpleDraweeView pictureIv, ViewStubProxy closeButtonStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.svgaStub = svgaStub;
    this.pictureIv = pictureIv;
    this.closeButtonStub = closeButtonStub;
  }
}
