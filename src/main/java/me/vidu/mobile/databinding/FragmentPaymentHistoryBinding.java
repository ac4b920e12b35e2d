/*
 * Exposes a page-state container and a proxy for a view stub from one layout. The proxy allows the
 * stub's content to be reached before and after inflation.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.solrinix.aar.pagestate.StateViewGroup;

public abstract class FragmentPaymentHistoryBinding extends ViewDataBinding {

    @NonNull
    public final StateViewGroup stateView;

    @NonNull
    public final ViewStubProxy emptyViewStub;

    /**
     * Stores the two views passed in by the subclass; the count goes to the base class.
     */
    protected FragmentPaymentHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , StateViewGroup stateView, ViewStubProxy emptyViewStub
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stateView = stateView;
        this.emptyViewStub = emptyViewStub;
    }
}
