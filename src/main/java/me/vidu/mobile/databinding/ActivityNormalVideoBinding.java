package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Only stubControls is inflated lazily. The picture view, image view and video player are passed
 * in as ready views, and the proxy's content is absent until its stub is inflated.
 */
public abstract class ActivityNormalVideoBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView imvCover;

  @NonNull
  public final ImageView imvLoading;

  @NonNull
  public final StyledPlayerView exoPlayerView;

  @NonNull
  public final ViewStubProxy stubControls;

  protected ActivityNormalVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView imvCover, ImageView imvLoading, StyledPlayerView exoPlayerView,
      ViewStubProxy stubControls) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imvCover = imvCover;
    this.imvLoading = imvLoading;
    this.exoPlayerView = exoPlayerView;
    this.stubControls = stubControls;
  }
}
