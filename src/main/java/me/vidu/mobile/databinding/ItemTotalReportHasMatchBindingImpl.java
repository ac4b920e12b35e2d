/*
 * Copies four String values from a TotalReport into four text views: coins, points, a formatted
 * date and a match count. setReport sets bit 0x1 and invalidateAll sets 0x2, and each requests a
 * rebind. executeBindings takes and clears the bits; if either is set, it reads all four getters
 * and writes them together.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemTotalReportHasMatchBindingImpl extends ItemTotalReportHasMatchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no ids mapped, all five slots of mapBindings are filled from view tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView1;
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView4;

    public ItemTotalReportHasMatchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemTotalReportHasMatchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The report is not observed, so there are zero local fields; slot 3 becomes coinsText and
        // slot 2 pointsText.
        super(bindingComponent, root, 0
            , (me.vidu.mobile.view.base.CustomTextView) bindings[3]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[2]
            );
        this.coinsText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (me.vidu.mobile.view.base.CustomTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (me.vidu.mobile.view.base.CustomTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.pointsText.setTag(null);
        setRootTag(root);
        // Queues the first pass, so the views are filled even before setReport, all with null text
        // until then.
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
        if (12 == variableId) {
            setReport((me.vidu.mobile.bean.record.TotalReport) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setReport(@Nullable me.vidu.mobile.bean.record.TotalReport Report) {
        // There is no updateRegistration here, so changes inside the same TotalReport reach the
        // views only through another setReport or invalidateAll.
        this.mReport = Report;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every field change returns false.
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
        me.vidu.mobile.bean.record.TotalReport report = mReport;
        java.lang.String reportFormatDate = null;
        java.lang.String reportMatchCount = null;
        java.lang.String reportFinalPoints = null;
        java.lang.String reportFinalCoins = null;

        // Mask 0x3 covers both bits, so there is no partial refresh: any change re-reads all four
        // getters. A null report leaves all four Strings null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (report != null) {
                    // read report.matchCount
                    reportMatchCount = report.getMatchCount();
                    // read report.finalCoins
                    reportFinalCoins = report.getFinalCoins();
                    // read report.finalPoints
                    reportFinalPoints = report.getFinalPoints();
                    // read report.formatDate
                    reportFormatDate = report.getFormatDate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.coinsText, reportFinalCoins);
            // Slot 1 receives formatDate and slot 4 receives matchCount, alongside the named coins
            // and points views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, reportFormatDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, reportMatchCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pointsText, reportFinalPoints);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
