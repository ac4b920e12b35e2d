/*
 * Finds the root, a page-state container and a view stub in its layout and passes them to
 * FragmentPaymentHistoryBinding. No variables are bound. The only runtime work is clearing the
 * dirty bit and, once the stub has been inflated, running its binding. setContainingBinding in the
 * constructor is what links that inflated binding back to this one.
 */
package me.vidu.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.solrinix.aar.pagestate.StateViewGroup;

import me.vidu.mobile.R;

public class FragmentPaymentHistoryBindingImpl extends FragmentPaymentHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the stub id to slot 1 and the state view id to slot 2. The root at slot 0 is found
     * through its tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_view_stub, 1);
        sViewsWithIds.put(R.id.state_view, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * mapBindings fills three slots, indices 0 to 2.
     */
    public FragmentPaymentHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentPaymentHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The raw ViewStub in slot 1 is wrapped in a ViewStubProxy before it is stored, so callers
        // use the proxy rather than the stub.
        super(bindingComponent, root, 0
            , (StateViewGroup) bindings[2]
            , new ViewStubProxy((ViewStub) bindings[1])
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Must follow the super call, because emptyViewStub is assigned there; it ties the stub's
        // future binding to this one.
        this.emptyViewStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 marks a pending pass for hasPendingBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables are declared; any id yields true and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observed fields, so the result is always false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * After the flags are cleared, the stub's binding is run only if the stub has been inflated;
     * before that, getBinding is null and the step is skipped.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        if (this.emptyViewStub.getBinding() != null) {
            executeBindingsOn(this.emptyViewStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end
    */
}
