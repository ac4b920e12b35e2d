/*
 * Binds the match report layout by mapping the root ConstraintLayout, the content view stub and
 * the StateViewGroup into a three-slot array and passing them to FragmentMatchReportBinding. With
 * no variables or observed fields, its only state is one dirty bit that invalidateAll sets and
 * executeBindings clears. A rebind changes none of its own views and only forwards to the binding
 * inflated from contentStub, once that stub exists.
 */
package me.vidu.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import me.vidu.mobile.R;

public class FragmentMatchReportBindingImpl extends FragmentMatchReportBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentStub, 1);
        sViewsWithIds.put(R.id.stateView, 2);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentMatchReportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 holds the root and slots 1 and 2 come from sViewsWithIds, which is why the array
        // size is 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentMatchReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[1])
            , (com.solrinix.aar.pagestate.StateViewGroup) bindings[2]
            );
        // Registers this binding as the parent of whatever the stub inflates, so executeBindings
        // can reach that binding through getBinding.
        this.contentStub.setContainingBinding(this);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the all-ones field initializer, so a new binding starts with only bit 0x1 set
        // and a rebind already requested.
        invalidateAll();
    }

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        if (contentStub.getBinding() != null) {
            executeBindingsOn(contentStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
