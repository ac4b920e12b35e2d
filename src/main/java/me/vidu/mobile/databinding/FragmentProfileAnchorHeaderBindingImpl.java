/*
 * Binds the anchor profile header. The constructor maps the inflated tree into ten slots, wraps
 * slots 2, 4 and 5 in ViewStubProxy objects, and passes them with the other views to the base
 * class. The layout has no variables, so rebinding only clears mDirtyFlags. It then runs the
 * pending bindings of whichever stubs have already inflated into a bound layout. invalidateAll,
 * hasPendingBindings and executeBindings read and write that flag word while holding this
 * binding's lock.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentProfileAnchorHeaderBindingImpl extends FragmentProfileAnchorHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view ids mapped to their index in the bindings array
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131361916, 1);
        sViewsWithIds.put(2131362595, 2);
        sViewsWithIds.put(2131362405, 3);
        sViewsWithIds.put(2131362402, 4);
        sViewsWithIds.put(2131362962, 5);
        sViewsWithIds.put(2131363001, 6);
        sViewsWithIds.put(2131362230, 7);
        sViewsWithIds.put(2131362893, 8);
        sViewsWithIds.put(2131363002, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentProfileAnchorHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 10 covers the root at slot 0 plus the nine mapped slots, 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentProfileAnchorHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
            , (me.vidu.mobile.view.pagestate.VLoadingView) bindings[3]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[2])
            , (me.vidu.mobile.view.base.CustomTextView) bindings[8]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[5])
            , (android.view.View) bindings[6]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[9]
            );
        // Each stub proxy gets this binding as its container, so a binding made when the stub
        // inflates uses this binding's component.
        this.firstStub.setContainingBinding(this);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secondStub.setContainingBinding(this);
        this.thirdStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value works here, because hasPendingBindings only tests for
                // non-zero.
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
        // Flags are cleared before the stub passes run, so a request that arrives during them
        // leaves its flag set for the next pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // getBinding is null until the stub has inflated into a layout with its own binding. Only
        // then are that binding's pending updates run, in this same pass.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
