/*
 * Draws one typed digit of a number input on a custom text view that is itself the layout root.
 * setItem stores the input item and raises bit 0x1, invalidateAll raises 0x2, and executeBindings
 * clears both under the lock. If either bit was set, it reads the digit text and state drawable
 * from the item and applies the background, then the text. The item is not observed, so changes
 * inside it appear only after setItem or invalidateAll.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemInputNumberBindingImpl extends ItemInputNumberBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView0;

    public ItemInputNumberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root text view is the only bound view, so no id table is needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemInputNumberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (me.vidu.mobile.view.base.CustomTextView) bindings[0];
        this.mboundView0.setTag(null);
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
        // Compares against the item id from BR, the same id passed to notifyPropertyChanged below.
        if (me.vidu.mobile.BR.item == variableId) {
            setItem((me.vidu.mobile.bean.phone.InputNumber) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable me.vidu.mobile.bean.phone.InputNumber Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that the item property changed, then schedules a pass.
        notifyPropertyChanged(me.vidu.mobile.BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        java.lang.String itemInputNumber = null;
        android.graphics.drawable.Drawable itemStateDrawable = null;
        me.vidu.mobile.bean.phone.InputNumber item = mItem;

        // Example: after setItem the flags are 0x1 and after invalidateAll 0x2; either one ANDed
        // with 0x3 is non-zero, so the item is read. A null item leaves the text and drawable
        // null, which blanks the digit and background.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.inputNumber
                    itemInputNumber = item.getInputNumber();
                    // read item.stateDrawable
                    itemStateDrawable = item.getStateDrawable();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, itemStateDrawable);
            // The background is set before the text, and both come from the same read of the item
            // above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, itemInputNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
