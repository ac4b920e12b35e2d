/*
 * Base binding for an uploaded selfie-video item, holding the cover image view plus bindable
 * mProgress and mVideo values that a subclass writes into the views.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import me.vidu.mobile.bean.video.SelfieVideo;

public abstract class ItemSelfieVideoUploadedBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView coverImage;

  /**
   * Boxed, so it may be null when no progress has been set.
   */
  @Bindable
  protected Integer mProgress;

  @Bindable
  protected SelfieVideo mVideo;

  protected ItemSelfieVideoUploadedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SimpleDraweeView coverImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
  }
}
