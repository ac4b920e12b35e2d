package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Report row. The subclass fills the view fields once through the constructor.
 */
public abstract class ItemReportBinding extends ViewDataBinding {
        protected ItemReportBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
            super(_bindingComponent, _root, _localFieldCount);
        }
}
