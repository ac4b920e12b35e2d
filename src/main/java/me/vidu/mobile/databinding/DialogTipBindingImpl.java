/*
 * Binds the tip dialog layout. mapBindings finds four text views and a ConstraintLayout root, and
 * the constructor casts the array slots into the DialogTipBinding fields. The dirty flag starts
 * with every bit set, invalidateAll resets it to 1 and executeBindings clears it, always under a
 * lock on this. hasPendingBindings reports whether it is nonzero.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogTipBindingImpl extends DialogTipBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four child ids take slots 1 to 4. Slot 0 is the root, which is why the constructor asks
        // mapBindings for an array of 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.vidu.mobile.R.id.title_view, 1);
        sViewsWithIds.put(me.vidu.mobile.R.id.message_view, 2);
        sViewsWithIds.put(me.vidu.mobile.R.id.cancel_view, 3);
        sViewsWithIds.put(me.vidu.mobile.R.id.confirm_view, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogTipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogTipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is cast from a fixed slot, not taken in slot order. If a slot number in
        // sViewsWithIds changes, the matching index here must change with it.
        super(bindingComponent, root, 0
            , (me.vidu.mobile.view.base.CustomTextView) bindings[2]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[4]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[3]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first rebind, so a binding is never left unbound after construction.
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
        // Nothing is stored: any variable id is answered with true and its value is ignored.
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
