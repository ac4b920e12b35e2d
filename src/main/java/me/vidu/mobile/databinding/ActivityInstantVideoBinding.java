/*
 * Holds final references to a cover image, a player view, a loading image and a controls stub. A
 * subclass finds these in the layout and passes them to the protected constructor, so callers use
 * each view without an id lookup.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Instant video player. The subclass fills the view fields once through the constructor.
 */
public abstract class ActivityInstantVideoBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView imvCover;
    @NonNull
    public final com.google.android.exoplayer2.ui.StyledPlayerView exoPlayerView;
    @NonNull
    public final android.widget.ImageView imvLoading;
    /**
     * The stub is held as a ViewStubProxy, so the controls layout and its binding exist only after
     * the stub has been inflated.
     */
    @NonNull
    public final androidx.databinding.ViewStubProxy stubControls;
        protected ActivityInstantVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView imvCover
        , com.google.android.exoplayer2.ui.StyledPlayerView exoPlayerView
        , android.widget.ImageView imvLoading
        , androidx.databinding.ViewStubProxy stubControls
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.imvCover = imvCover;
            this.exoPlayerView = exoPlayerView;
            this.imvLoading = imvLoading;
            this.stubControls = stubControls;
        }
}
