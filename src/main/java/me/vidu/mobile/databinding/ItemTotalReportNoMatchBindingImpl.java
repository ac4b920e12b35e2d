/*
 * Binds one total-report row without matches to a TotalReport item. setVariable stores the item
 * under the item id and sets the single dirty flag. executeBindings then copies the item's
 * formatted date into the view without an id and its final points and coins into the two views
 * with ids. Construction maps four slots and starts with a full pass, so the texts are written
 * once even before any item is set.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemTotalReportNoMatchBindingImpl extends ItemTotalReportNoMatchBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 2 of the bindings array; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.vidu.mobile.R.id.final_points_view, 1);
        sViewsWithIds.put(me.vidu.mobile.R.id.final_coins_view, 2);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @Nullable
    private me.vidu.mobile.bean.record.TotalReport mItem;

    public ItemTotalReportNoMatchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: root 0, points 1, coins 2, and slot 3 for the date view, which has no id in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemTotalReportNoMatchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (me.vidu.mobile.view.base.CustomTextView) bindings[1]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[2]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        // Clearing the tag removes the marker used to place this view in its slot.
        this.mboundView3.setTag(null);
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
            // Null is allowed; a value of another type under this id throws ClassCastException at
            // the cast.
            mItem = (me.vidu.mobile.bean.record.TotalReport) variable;
            synchronized(this) {
                // Sets flag 0x1, which executeBindings checks before writing all three texts.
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
            mDirtyFlags = 0;
        }
        // Reads the item once, outside the lock; a setVariable during this pass sets the flag
        // again and requests another pass.
        me.vidu.mobile.bean.record.TotalReport item = mItem;
        if ((dirtyFlags & 0x1L) != 0) {
            // With a null item each text is set to null, which a TextView shows as empty; for
            // example, the constructor's first pass runs before any item exists and blanks all
            // three views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, item != null ? item.getFormatDate() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.finalPointsView, item != null ? item.getFinalPoints() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.finalCoinsView, item != null ? item.getFinalCoins() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
