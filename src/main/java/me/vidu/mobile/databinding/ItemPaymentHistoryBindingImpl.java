/*
 * Fills a payment history row from a PaymentHistoryDay. The record's points, coins and description
 * go into text views unchanged, and the surplus coins and points get a " Coins" or " Points"
 * suffix. mapBindings gathers twelve views, six of them found through the id table built in the
 * static block. The private constructor passes nine of these views to the base class and keeps
 * three in private fields. setRecord and invalidateAll set dirty bits, and executeBindings reads
 * the record once and writes all five text views together whenever either bit is set.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemPaymentHistoryBindingImpl extends ItemPaymentHistoryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to array slots 6 to 11; these views are found by id and get no data, while
        // slots 0 to 5 are the tagged views that executeBindings writes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.vidu.mobile.R.id.divider, 6);
        sViewsWithIds.put(me.vidu.mobile.R.id.costText, 7);
        sViewsWithIds.put(me.vidu.mobile.R.id.statusText, 8);
        sViewsWithIds.put(me.vidu.mobile.R.id.timeText, 9);
        sViewsWithIds.put(me.vidu.mobile.R.id.typeText, 10);
        sViewsWithIds.put(me.vidu.mobile.R.id.brushText, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView1;
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView2;

    public ItemPaymentHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 12 covers slots 0 to 11: six tagged views plus six found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemPaymentHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (me.vidu.mobile.view.base.CustomTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[1]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[11]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[6]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[9]
            , (android.view.View) bindings[8]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[10]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[3]
        );
        // Only the views that carry binding expressions had binding tags, so only those six are
        // cleared; the views from the id table keep their tags.
        this.coinsText.setTag(null);
        this.pointsText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (me.vidu.mobile.view.base.CustomTextView) bindings[4];
        this.mboundView1.setTag(null);
        this.mboundView2 = (me.vidu.mobile.view.base.CustomTextView) bindings[5];
        this.mboundView2.setTag(null);
        this.descText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is enough, since executeBindings guards all of its work with mask 0x3.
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
        // 12: id of the bound item variable
        if (12 == variableId) {
            setRecord((me.vidu.mobile.bean.record.PaymentHistoryDay) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRecord(@Nullable me.vidu.mobile.bean.record.PaymentHistoryDay Record) {
        // The record is not registered for observation, so onFieldChange has no case for it and
        // edits inside the record need another setRecord call.
        this.mRecord = Record;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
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
        java.lang.String recordCoins = null;
        java.lang.String recordSurplusCoins = null;
        java.lang.String recordDesc = null;
        java.lang.String recordPoints = null;
        java.lang.String recordSurplusPoints = null;
        java.lang.String recordSurplusPointsAddPointsSuffix = null;
        java.lang.String recordSurplusCoinsAddCoinsSuffix = null;
        me.vidu.mobile.bean.record.PaymentHistoryDay record = mRecord;

        if ((dirtyFlags & 0x3L) != 0) {




                // With a null record all five strings stay null.
                if (record != null) {
                    // read record.coins
                    recordCoins = record.getCoins();
                    // read record.surplusCoins
                    recordSurplusCoins = record.getSurplusCoins();
                    // read record.desc
                    recordDesc = record.getDesc();
                    // read record.points
                    recordPoints = record.getPoints();
                    // read record.surplusPoints
                    recordSurplusPoints = record.getSurplusPoints();
                }
            // Java string concatenation turns null into the text "null", so a null record or null
            // surplusCoins shows "null Coins"; for example, a surplusCoins of "120" gives "120
            // Coins".
            recordSurplusCoinsAddCoinsSuffix = recordSurplusCoins + " Coins";
            recordSurplusPointsAddPointsSuffix = recordSurplusPoints + " Points";
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.coinsText, recordSurplusCoinsAddCoinsSuffix);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pointsText, recordSurplusPointsAddPointsSuffix);
            // Points and coins are shown as the raw strings from the record, with no suffix added.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, recordPoints);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, recordCoins);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descText, recordDesc);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): record
        flag 1 (0x2L): null
    flag mapping end*/
}
