package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Home header row. The subclass fills the view fields once through the constructor.
 */
public abstract class ItemHomeHeadBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
        protected ItemHomeHeadBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.recyclerView = recyclerView;
        }
}
