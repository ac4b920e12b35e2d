/*
 * Shows a single date text from a CallHistory on the root text view. Bit 0x1 marks a new
 * CallHistory and bit 0x2 marks a full invalidation. executeBindings takes and clears those bits
 * under the lock, then sets the text from getDateText, or to null when no CallHistory is set.
 * Nothing is observed, so changes inside a CallHistory appear only after setCallHistory or
 * invalidateAll.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemCallHistoryDateBindingImpl extends ItemCallHistoryDateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id, so no id table is needed.
        sViewsWithIds = null;
    }

    public ItemCallHistoryDateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has one slot because the root itself is the date text view, at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemCallHistoryDateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed slots, which matches the empty switch in onFieldChange.
        super(bindingComponent, root, 0
            , (me.vidu.mobile.view.base.CustomTextView) bindings[0]
            );
        this.dateTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 12 is accepted; any other id returns false.
        if (12 == variableId) {
            setCallHistory((me.vidu.mobile.bean.record.CallHistory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCallHistory(@Nullable me.vidu.mobile.bean.record.CallHistory CallHistory) {
        this.callHistory = CallHistory;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed slots, so every callback returns false and causes no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String callHistoryDateText = null;
        me.vidu.mobile.bean.record.CallHistory callHistory = this.callHistory;

        // Either bit (0x1 or 0x2) passes the 0x3 mask, so a new CallHistory and a full
        // invalidation both rewrite the text.
        if ((dirtyFlags & 0x3L) != 0) {



                if (callHistory != null) {
                    // read callHistory.dateText
                    callHistoryDateText = callHistory.getDateText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateTextView, callHistoryDateText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
