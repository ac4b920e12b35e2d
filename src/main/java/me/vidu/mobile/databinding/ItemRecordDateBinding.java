package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Record date header. The subclass fills the view fields once through the constructor.
 */
public abstract class ItemRecordDateBinding extends ViewDataBinding {
        protected ItemRecordDateBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
            super(_bindingComponent, _root, _localFieldCount);
        }
}
