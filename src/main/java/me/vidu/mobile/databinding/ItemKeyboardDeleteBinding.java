package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Keyboard delete key. The subclass fills the view fields once through the constructor.
 */
public abstract class ItemKeyboardDeleteBinding extends ViewDataBinding {
        protected ItemKeyboardDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
            super(_bindingComponent, _root, _localFieldCount);
        }
}
