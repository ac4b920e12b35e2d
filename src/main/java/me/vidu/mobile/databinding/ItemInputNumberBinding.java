package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Number input cell. The subclass fills the view fields once through the constructor.
 */
public abstract class ItemInputNumberBinding extends ViewDataBinding {
        protected ItemInputNumberBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
            super(_bindingComponent, _root, _localFieldCount);
        }
}
