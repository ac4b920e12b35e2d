/*
 * Base binding for a selfie-video item that is still uploading, shaped like the uploaded one: a
 * cover image view plus bindable mProgress and mVideo values for a subclass to draw.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import me.vidu.mobile.bean.video.SelfieVideo;

public abstract class ItemSelfieVideoUploadingBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView coverImage;

  @Bindable
  protected Integer mProgress;

  @Bindable
  protected SelfieVideo mVideo;

  protected ItemSelfieVideoUploadingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SimpleDraweeView coverImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
  }
}
