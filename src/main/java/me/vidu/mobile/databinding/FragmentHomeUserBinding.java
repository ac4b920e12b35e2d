package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Home user list page. The subclass fills the view fields once through the constructor.
 */
public abstract class FragmentHomeUserBinding extends ViewDataBinding {
    @NonNull
    public final androidx.databinding.ViewStubProxy viewStub;
        protected FragmentHomeUserBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.databinding.ViewStubProxy viewStub
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.viewStub = viewStub;
        }
}
