/*
 * Builds the home binding from the inflated tree and keeps any layouts inflated from its two stubs
 * in step with it. The public constructor maps the root and six ids into a seven-slot array. The
 * private one casts slots 1 to 4 to their views, wraps slots 5 and 6 in new stub proxies, and
 * links those proxies back to this binding. Each binding pass clears the dirty flag, then runs
 * pending bindings on whichever stub has produced a child binding.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 6 of the bindings array; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.vidu.mobile.R.id.empty_state_view, 1);
        sViewsWithIds.put(me.vidu.mobile.R.id.image_view, 2);
        sViewsWithIds.put(me.vidu.mobile.R.id.tab_view, 3);
        sViewsWithIds.put(me.vidu.mobile.R.id.view_pager, 4);
        sViewsWithIds.put(me.vidu.mobile.R.id.first_view_stub, 5);
        sViewsWithIds.put(me.vidu.mobile.R.id.second_view_stub, 6);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 7 is the root at slot 0 plus the six ids mapped to slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (me.vidu.mobile.view.base.TabView) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[5])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[6])
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        // Each proxy keeps this binding so that, when its stub inflates, the child binding is
        // created with this binding's component.
        this.firstViewStub.setContainingBinding(this);
        this.secondViewStub.setContainingBinding(this);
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
            // Non-zero means either the all-ones start value or the bit invalidateAll sets; either
            // way no pass has cleared it yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from expressions, so a pass only clears the flags.
            mDirtyFlags = 0;
        }
        // getBinding stays null until the stub is inflated with a layout that has a binding, so an
        // uninflated stub is skipped.
        if (firstViewStub.getBinding() != null) {
            executeBindingsOn(firstViewStub.getBinding());
        }
        if (secondViewStub.getBinding() != null) {
            executeBindingsOn(secondViewStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
