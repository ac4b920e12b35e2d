/*
 * Fills a match record row's four text views, at slots 1 to 4 under the root group, from one
 * record object. setItem stores the record and raises bit 0x1, invalidateAll raises 0x2, and
 * executeBindings takes and clears both under the lock. If either bit was set, it reads date,
 * remark, duration and amount from the record and writes them to the four views in that order. The
 * record is not observed, so changes inside it show only after setItem or invalidateAll.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemMatchRecordBindingImpl extends ItemMatchRecordBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView1;
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView2;
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView3;
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView4;

    public ItemMatchRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root group plus the four text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemMatchRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (me.vidu.mobile.view.base.CustomTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (me.vidu.mobile.view.base.CustomTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (me.vidu.mobile.view.base.CustomTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (me.vidu.mobile.view.base.CustomTextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 differs from setItem's 0x1, but both fall inside the 0x3 mask, so either one
                // triggers a full rebind.
                mDirtyFlags = 0x2L;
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
        // Only variable id 12 is accepted. The value is cast to a record, so a non-null value of
        // another type fails here with a ClassCastException.
        if (12 == variableId) {
            setItem((me.vidu.mobile.bean.record.Record) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable me.vidu.mobile.bean.record.Record Item) {
        // The record is stored without being registered for changes, which is why onFieldChange
        // always returns false.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.vidu.mobile.bean.record.Record item = mItem;
        java.lang.String itemFormatDate = null;
        java.lang.String itemRemark = null;
        java.lang.String itemDuration = null;
        java.lang.String itemFormatAmount = null;

        // Example: after setItem(record) the local flags are 0x1, and 0x1 & 0x3 is 1, so all four
        // values are read; with a null record all four stay null and the views are blanked.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.formatDate()
                    itemFormatDate = item.formatDate();
                    // read item.remark
                    itemRemark = item.getRemark();
                    // read item.duration
                    itemDuration = item.getDuration();
                    // read item.formatAmount()
                    itemFormatAmount = item.formatAmount();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemFormatDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemRemark);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemDuration);
            // The date and amount come from formatting methods on the record, while the remark and
            // duration come from plain getters.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemFormatAmount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
