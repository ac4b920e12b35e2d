/*
 * Base binding for a keyboard number key that holds the bindable key item and requires subclasses
 * to implement setItem, so the item can be stored and the view refreshed.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Keyboard number key: one text view showing the key's digit.
 */
public abstract class ItemKeyboardNumberBinding extends ViewDataBinding {
    @Bindable
    protected me.vidu.mobile.bean.phone.KeyboardItem mItem;

        protected ItemKeyboardNumberBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
            super(_bindingComponent, _root, _localFieldCount);
        }

    public abstract void setItem(@Nullable me.vidu.mobile.bean.phone.KeyboardItem item);
}
