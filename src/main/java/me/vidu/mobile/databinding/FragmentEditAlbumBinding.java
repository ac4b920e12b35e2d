/*
 * Exposes the album page's refresh layout as one public final field, which cannot change after
 * construction, so callers can hold and reuse the reference.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Album editing page. The subclass fills the view fields once through the constructor.
 */
public abstract class FragmentEditAlbumBinding extends ViewDataBinding {
    @NonNull
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout;
        protected FragmentEditAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout
        ) {
            // Forwards the local field count so the base class can size its observed-field
            // tracking.
            super(_bindingComponent, _root, _localFieldCount);
            this.refreshLayout = refreshLayout;
        }
}
