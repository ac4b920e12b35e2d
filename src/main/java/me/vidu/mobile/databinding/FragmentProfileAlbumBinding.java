/*
 * Exposes a page-state container and a recycler view from one layout as public fields. A subclass
 * supplies both views through the protected constructor.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.aar.pagestate.StateViewGroup;

public abstract class FragmentProfileAlbumBinding extends ViewDataBinding {

    @NonNull
    public final StateViewGroup stateView;

    @NonNull
    public final RecyclerView albumList;

    /**
     * Stores both views and passes _localFieldCount to the base class, which sizes its
     * observed-field table from it.
     */
    protected FragmentProfileAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount
        , StateViewGroup stateView, RecyclerView albumList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stateView = stateView;
        this.albumList = albumList;
    }
}
