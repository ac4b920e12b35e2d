package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Connected accounts page. The subclass fills the view fields once through the constructor.
 */
public abstract class FragmentConnectAccountBinding extends ViewDataBinding {
    @NonNull
    public final androidx.databinding.ViewStubProxy stubView;
        protected FragmentConnectAccountBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.databinding.ViewStubProxy stubView
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.stubView = stubView;
        }
}
