/*
 * Binds a layout that has no data variables. mapBindings gathers the root ConstraintLayout and
 * four views found by id into a five-slot array, and the private constructor passes those views to
 * the base class. Because nothing is observed, executeBindings only clears the dirty flags, and
 * setVariable and onFieldChange leave all state unchanged.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.vidu.mobile.R;

public class FragmentAuthenticationAgreementBindingImpl extends FragmentAuthenticationAgreementBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are layout ids and values are slots in the bindings array. Slot 0 is kept for the
        // root, so the four ids take slots 1 to 4, which is why mapBindings is asked for 5 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icon_view, 1);
        sViewsWithIds.put(2131362893, 2);
        sViewsWithIds.put(R.id.description_text, 3);
        sViewsWithIds.put(2131361876, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentAuthenticationAgreementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentAuthenticationAgreementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because nothing is registered for change tracking. Each slot is
        // cast to the type the base constructor expects, so a layout view of another type fails
        // here with a ClassCastException.
        super(bindingComponent, root, 0
            , (me.vidu.mobile.view.base.CustomTextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[3]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root, so the tag is free once setup is
        // done.
        this.mboundView0.setTag(null);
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
