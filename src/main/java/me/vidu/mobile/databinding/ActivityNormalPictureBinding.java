package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Both proxies wrap ViewStubs, so their content does not exist until the stub is inflated. Check
 * the proxy before touching it.
 */
public abstract class ActivityNormalPictureBinding extends ViewDataBinding {
  @NonNull
  public final ViewStubProxy viewStubProxy1;

  @NonNull
  public final SimpleDraweeView pictureView1;

  @NonNull
  public final ViewStubProxy viewStubProxy2;

  protected ActivityNormalPictureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy viewStubProxy1, SimpleDraweeView pictureView1, ViewStubProxy viewStubProxy2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewStubProxy1 = viewStubProxy1;
    this.pictureView1 = pictureView1;
    this.viewStubProxy2 = viewStubProxy2;
  }
}
