/*
 * Binds a visitor date header: the Visitor item's date text goes into the one text view, which has
 * no id. setItem, also reached through setVariable for the item id, stores the item, sets flag
 * 0x1, notifies listeners and requests a rebind. executeBindings reads and clears the flag under
 * the lock, then writes the text. The constructor marks the header dirty, so one pass runs before
 * any item exists.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemVisitorDateBindingImpl extends ItemVisitorDateBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view has an id; the text view is found only as slot 1.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView1;

    public ItemVisitorDateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: root at 0 and the date text view at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemVisitorDateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (me.vidu.mobile.view.base.CustomTextView) bindings[1];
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
        // 12: id of the bound item variable (the visitor)
        if (12 == variableId) {
            // Routing through setItem keeps setting by id and direct setting identical.
            setItem((me.vidu.mobile.bean.contacts.Visitor) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Accepts null; the next pass then writes null text.
     */
    public void setItem(@Nullable me.vidu.mobile.bean.contacts.Visitor Item) {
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
        me.vidu.mobile.bean.contacts.Visitor item = mItem;
        java.lang.String itemDateText = null;
        // The flag is set by setItem, by invalidateAll and by the all-ones start value; once it is
        // cleared, a pass writes nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            if (item != null) {
                // read item.dateText
                itemDateText = item.getDateText();
            }
            // Called even when item is null, so a null item sets null text, which shows as empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemDateText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
