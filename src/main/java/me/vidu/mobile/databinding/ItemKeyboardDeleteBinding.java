package me.vidu.mobile.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Keyboard delete key: one text view with a fixed label.
 */
public abstract class ItemKeyboardDeleteBinding extends ViewDataBinding {
        protected ItemKeyboardDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
            super(_bindingComponent, _root, _localFieldCount);
        }
}
