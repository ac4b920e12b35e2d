/*
 * Binds the area code fragment layout. mapBindings fills seven slots from a ConstraintLayout root
 * and six ids, and the constructor casts slots 1 to 6 into the FragmentAreaCodeBinding fields.
 * mDirtyFlags carries the rebind state between invalidateAll, hasPendingBindings and
 * executeBindings, always accessed under a lock on this.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentAreaCodeBindingImpl extends FragmentAreaCodeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six ids take slots 1 to 6, so with the root at 0 the array length is 7. An id that is
        // not listed here gets no slot and no field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.vidu.mobile.R.id.title_flipper, 1);
        sViewsWithIds.put(me.vidu.mobile.R.id.cancel_image, 2);
        sViewsWithIds.put(me.vidu.mobile.R.id.clear_image, 3);
        sViewsWithIds.put(me.vidu.mobile.R.id.search_edit_text, 4);
        sViewsWithIds.put(me.vidu.mobile.R.id.list_layout, 5);
        sViewsWithIds.put(me.vidu.mobile.R.id.state_view, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentAreaCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentAreaCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Every field takes a different slot. A slot whose view does not match the cast type
        // throws a ClassCastException during construction.
        super(bindingComponent, root, 0
            , (com.solrinix.aar.indexablelayout.IndexableLayout) bindings[5]
            , (com.solrinix.aar.pagestate.StateViewGroup) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (me.vidu.mobile.view.base.CustomEditText) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first rebind right after the root tag is set, so the binding is registered
        // on its view before any pass runs.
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
            // The read happens inside the lock, so it sees the latest value written by
            // invalidateAll or executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is reported as set; no value is stored, because the layout binds none.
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
}
