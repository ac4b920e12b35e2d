package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Empty album cell. The subclass fills the view fields once through the constructor.
 */
public abstract class ItemAlbumEmptyBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout frameLayout;
        protected ItemAlbumEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout frameLayout
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.frameLayout = frameLayout;
        }
}
