/*
 * Binds a record date header: one text view shows the record's date text. setVariable accepts id
 * 12, stores the record and sets dirty bit 0x1 before scheduling a rebind. executeBindings
 * snapshots and clears the flags under the lock and writes the text only if the bit was set and a
 * record is present.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemRecordDateBindingImpl extends ItemRecordDateBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No id table; slot 1 is the text view that carries a binding expression.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @Nullable
    private me.vidu.mobile.bean.record.Record mItem;

    public ItemRecordDateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 2: the root plus that text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemRecordDateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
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
        // 12 is BR.item, the row the adapter binds.
        if (12 == variableId) {
            // The record is stored directly rather than through a setter, so no property-change
            // notification is sent; a value that is not a Record throws ClassCastException.
            mItem = (me.vidu.mobile.bean.record.Record) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting inside the lock means a record set mid-pass re-marks the bit and gets
            // another pass.
            mDirtyFlags = 0;
        }
        me.vidu.mobile.bean.record.Record item = mItem;
        // A null record skips the write, so the header keeps the previous date: binding record A
        // and then null still shows A's date.
        if ((dirtyFlags & 0x1L) != 0 && item != null) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, item.getDateText());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
