package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Gift record row. The subclass fills the view fields once through the constructor.
 */
public abstract class ItemGiftRecordBinding extends ViewDataBinding {
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView stateView;
        protected ItemGiftRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , me.vidu.mobile.view.base.CustomTextView stateView
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.stateView = stateView;
        }
}
