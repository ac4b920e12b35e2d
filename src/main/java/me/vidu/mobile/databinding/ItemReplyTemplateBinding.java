package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Reply template row. The subclass fills the view fields once through the constructor.
 */
public abstract class ItemReplyTemplateBinding extends ViewDataBinding {
        protected ItemReplyTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
            super(_bindingComponent, _root, _localFieldCount);
        }
}
