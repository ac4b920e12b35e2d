/*
 * Fills ActivityFragmentContainerBinding from its layout. mapBindings puts the views whose ids are
 * in sViewsWithIds into an eight-slot array, and the constructor passes slots to the base class by
 * slot number, not in listing order. No variables are bound. A rebind pass clears the dirty flag
 * and then rebinds the content stub's own binding if the stub has been inflated.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityFragmentContainerBindingImpl extends ActivityFragmentContainerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.vidu.mobile.R.id.leftIcon, 1);
        // headerTitle at slot 2 and mContainer at slot 7 get slots but are handed to no field.
        sViewsWithIds.put(me.vidu.mobile.R.id.headerTitle, 2);
        sViewsWithIds.put(me.vidu.mobile.R.id.titleText, 3);
        sViewsWithIds.put(me.vidu.mobile.R.id.closeButton, 4);
        sViewsWithIds.put(me.vidu.mobile.R.id.rightIcon, 5);
        sViewsWithIds.put(me.vidu.mobile.R.id.contentStub, 6);
        sViewsWithIds.put(me.vidu.mobile.R.id.mContainer, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityFragmentContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityFragmentContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, closeButton is slot 4 and leftIcon is slot 1, matching the ids above.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[6])
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[3]
            );
        // Linking the proxy to this binding lets a binding made when the stub inflates be reached
        // through contentStub.
        this.contentStub.setContainingBinding(this);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks one pass as pending; 0x1 is the only flag.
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
        // getBinding is null until the stub is inflated, so nothing runs for content that has not
        // been shown yet.
        if (contentStub.getBinding() != null) {
            executeBindingsOn(contentStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
