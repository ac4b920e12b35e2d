package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Only viewStubProxy1 is inflated lazily. The picture view, image view and video player are passed
 * in as ready views, and the proxy's content is absent until its stub is inflated.
 */
public abstract class ActivityNormalVideoBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView pictureView1;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final StyledPlayerView videoPlayer;

  @NonNull
  public final ViewStubProxy viewStubProxy1;

  protected ActivityNormalVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView pictureView1, ImageView imageView1, StyledPlayerView videoPlayer,
      ViewStubProxy viewStubProxy1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pictureView1 = pictureView1;
    this.imageView1 = imageView1;
    this.videoPlayer = videoPlayer;
    this.viewStubProxy1 = viewStubProxy1;
  }
}
