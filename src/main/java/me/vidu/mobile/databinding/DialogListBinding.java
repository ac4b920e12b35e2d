/*
 * Exposes the single RecyclerView of a list dialog layout as a final field set by the constructor;
 * the subclass locates the view and passes it in.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogListBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RecyclerView listView;

protected DialogListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView listView
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
}
}
