/*
 * Resolves an eight-slot layout: the root ConstraintLayout is slot 0 and slots 1 to 7 come from
 * sViewsWithIds. The private constructor casts each slot into the superclass fields and wraps the
 * three ViewStub slots in proxies linked to this binding. The only state is mDirtyFlags, which
 * invalidateAll sets. executeBindings clears the flag and runs the inflated stub bindings in the
 * order first, second, third.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentSelfieVideosBindingImpl extends FragmentSelfieVideosBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 becomes thirdStub, slot 2 footerView, slot 3 contentLayout, slot 4 firstStub,
        // slot 5 secondStub, slot 6 loadingBar and slot 7 divider.
        sViewsWithIds.put(2131362955, 1);
        sViewsWithIds.put(2131362985, 2);
        sViewsWithIds.put(2131362982, 3);
        sViewsWithIds.put(2131362649, 4);
        sViewsWithIds.put(2131362654, 5);
        sViewsWithIds.put(2131362404, 6);
        sViewsWithIds.put(2131362698, 7);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentSelfieVideosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSelfieVideosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (me.vidu.mobile.view.load.LoadingProgressbar) bindings[6]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[5])
            , (android.view.View) bindings[7]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[1])
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.view.View) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Each stub must be linked before inflation so that its binding becomes reachable through
        // getBinding.
        this.firstStub.setContainingBinding(this);
        this.secondStub.setContainingBinding(this);
        this.thirdStub.setContainingBinding(this);
        setRootTag(root);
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
        // A stub is checked each pass, so a stub inflated later is picked up by the next rebind.
        // Until then it is skipped.
        if (firstStub.getBinding() != null) {
            executeBindingsOn(firstStub.getBinding());
        }
        if (secondStub.getBinding() != null) {
            executeBindingsOn(secondStub.getBinding());
        }
        if (thirdStub.getBinding() != null) {
            executeBindingsOn(thirdStub.getBinding());
        }
    }
}
