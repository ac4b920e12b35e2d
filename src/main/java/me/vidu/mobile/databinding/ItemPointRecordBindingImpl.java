/*
 * Binds one record row. Five child views are found by id and handed to the base, and a single
 * dirty bit decides whether a rebind writes four texts from the current record. setVariable stores
 * the record and sets the bit, requestRebind schedules a pass, and executeBindings takes and
 * clears the flags under the lock before it touches any view.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemPointRecordBindingImpl extends ItemPointRecordBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 5 of the bindings array; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.vidu.mobile.R.id.name_text, 1);
        sViewsWithIds.put(me.vidu.mobile.R.id.icon_view, 2);
        sViewsWithIds.put(me.vidu.mobile.R.id.amount_text, 3);
        sViewsWithIds.put(me.vidu.mobile.R.id.date_text, 4);
        sViewsWithIds.put(me.vidu.mobile.R.id.status_text, 5);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public ItemPointRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 6 covers the root at slot 0 plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemPointRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is watched, which is why onFieldChange can
        // return false unconditionally.
        super(bindingComponent, root, 0
            , (me.vidu.mobile.view.base.CustomTextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[3]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[4]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[5]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules a pass at once; with no record set yet, that pass writes nothing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with the one bit this binding uses.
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
            // A value of another type throws ClassCastException here; null is accepted and stored.
            mRecord = (me.vidu.mobile.bean.record.Record) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            super.requestRebind();
        }
        else {
            // Any other id returns false, so the caller knows this binding has no such variable.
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
            // Clearing inside the lock means a record set during the pass sets the bit again and
            // gets its own pass instead of being lost.
            mDirtyFlags = 0;
        }
        me.vidu.mobile.bean.record.Record item = mRecord;
        // A null record leaves the views as they were: setting record A and then null keeps A's
        // texts on screen. The icon view is never written here.
        if ((dirtyFlags & 0x1L) != 0 && item != null) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, item.getRemark());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, item.formatAmount());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, item.formatDate());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, item.getCurrentAmount());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
