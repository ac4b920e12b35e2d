/*
 * Holds the two icon views of a visitor row and the visitor item bound to it. The icons are final
 * and set once by the constructor that a concrete subclass calls.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Visitor row. The subclass fills the view fields once through the constructor.
 */
public abstract class ItemVisitorBinding extends ViewDataBinding {
    /**
     * Shared with the subclass, which stores the item here in setItem.
     */
    @Bindable
    protected me.vidu.mobile.bean.contacts.Visitor mItem;
    @NonNull
    public final android.widget.ImageView iconLeft;
    @NonNull
    public final android.widget.ImageView iconRight;
        protected ItemVisitorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView iconLeft
        , android.widget.ImageView iconRight
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.iconLeft = iconLeft;
            this.iconRight = iconRight;
        }
}
