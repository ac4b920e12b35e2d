package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Number input cell: one text view showing the typed digit on the state's background.
 */
public abstract class ItemInputNumberBinding extends ViewDataBinding {
    @Bindable
    protected me.vidu.mobile.bean.phone.InputNumber mItem;

        protected ItemInputNumberBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
            super(_bindingComponent, _root, _localFieldCount);
        }

    public abstract void setItem(@Nullable me.vidu.mobile.bean.phone.InputNumber item);
}
