/*
 * Binds the under-review fragment layout. mapBindings fills four slots from a ConstraintLayout
 * root and three ids, and the constructor casts slots 1 to 3 into the superclass fields. The
 * rebind state lives in mDirtyFlags, guarded by a lock on this. With no variables or observable
 * fields, each rebind only clears that flag.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentApplyAnchorUnderReviewBindingImpl extends FragmentApplyAnchorUnderReviewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three ids take slots 1 to 3, and slot 0 is the root, so mapBindings is asked for four
        // slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.vidu.mobile.R.id.status_layout, 1);
        sViewsWithIds.put(me.vidu.mobile.R.id.status_image, 2);
        sViewsWithIds.put(me.vidu.mobile.R.id.review_title_text, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentApplyAnchorUnderReviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentApplyAnchorUnderReviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The fields are filled from slots 3, 1 and 2, not in slot order. Any renumbering in
        // sViewsWithIds must be carried into these indexes.
        super(bindingComponent, root, 0
            , (me.vidu.mobile.view.base.CustomTextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The constructor ends by requesting a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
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
            // This is the only work a rebind does. Once it runs, hasPendingBindings returns false
            // until invalidateAll sets the flag again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
