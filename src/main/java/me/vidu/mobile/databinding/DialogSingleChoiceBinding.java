/*
 * Holds the list and title views of a single choice dialog layout as public final fields, so
 * callers reach them without id lookups and can never have them swapped after construction.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Single choice dialog. The subclass fills the view fields once through the constructor.
 */
public abstract class DialogSingleChoiceBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listView;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView titleView;
        protected DialogSingleChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView listView
        , me.vidu.mobile.view.base.CustomTextView titleView
        ) {
            // Passes the local field count on to the base class, which sizes its observed-field
            // tracking from it.
            super(_bindingComponent, _root, _localFieldCount);
            this.listView = listView;
            this.titleView = titleView;
        }
}
