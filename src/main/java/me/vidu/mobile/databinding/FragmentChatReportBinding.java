/*
 * Holds a ViewStubProxy and a StateViewGroup, each set once through the protected constructor for
 * subclasses to fill and callers to read.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.solrinix.aar.pagestate.StateViewGroup;

public abstract class FragmentChatReportBinding extends ViewDataBinding {
    /**
     * Wraps a ViewStub so its inflated view or binding can be reached after the stub is inflated.
     */
    @NonNull
    public final ViewStubProxy stubProxy;
    @NonNull
    public final StateViewGroup stateView;

    protected FragmentChatReportBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewStubProxy stubProxy, StateViewGroup stateView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stubProxy = stubProxy;
        this.stateView = stateView;
    }
}
