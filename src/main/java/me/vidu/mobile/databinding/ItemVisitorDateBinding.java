package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Visitor date header. The subclass fills the view fields once through the constructor.
 */
public abstract class ItemVisitorDateBinding extends ViewDataBinding {
    @Bindable
    protected me.vidu.mobile.bean.contacts.Visitor mItem;
        protected ItemVisitorDateBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
            super(_bindingComponent, _root, _localFieldCount);
        }
}
