/*
 * Maps the call statistics layout into a 35-slot array and stores 33 id-mapped views into the base
 * fields. It keeps the root and one tagged text view, mboundView1, privately. Its only binding
 * work is at full invalidate: executeBindings calls TextBinding.bindSelected on mboundView1 with
 * true. Nothing else is observed, so data never triggers a rebind.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.vidu.mobile.R;

import app.binding.TextBinding;

public class FragmentCallStatisticsBindingImpl extends FragmentCallStatisticsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids fill slots 2 to 34. Slot 0 is the root and slot 1 is mboundView1, which mapBindings
        // finds by its binding tag, so the array needs 35 slots.
        sViewsWithIds.put(R.id.state_view, 2);
        sViewsWithIds.put(R.id.list_layout, 3);
        sViewsWithIds.put(R.id.einsight_tag_layout, 4);
        sViewsWithIds.put(R.id.einsight_tag_iv, 5);
        sViewsWithIds.put(R.id.einsight_tag_title_tv, 6);
        sViewsWithIds.put(R.id.einsight_tag_value_tv, 7);
        sViewsWithIds.put(R.id.einsight_tag_divider, 8);
        sViewsWithIds.put(R.id.duration_divider, 9);
        sViewsWithIds.put(R.id.duration_time_layout, 10);
        sViewsWithIds.put(R.id.duration_tv, 11);
        sViewsWithIds.put(R.id.duration_label_tv, 12);
        sViewsWithIds.put(R.id.duration_value_tv, 13);
        sViewsWithIds.put(R.id.tv_progress, 14);
        sViewsWithIds.put(R.id.progressBar, 15);
        sViewsWithIds.put(R.id.tv_empty, 16);
        sViewsWithIds.put(R.id.user_tag_layout, 17);
        sViewsWithIds.put(R.id.user_tag__iv, 18);
        sViewsWithIds.put(R.id.user_tag_title_tv, 19);
        sViewsWithIds.put(R.id.user_tag_value_tv, 20);
        sViewsWithIds.put(R.id.user_tag_divider, 21);
        sViewsWithIds.put(R.id.active_user_layout, 22);
        sViewsWithIds.put(R.id.active_user_title_tv, 23);
        sViewsWithIds.put(R.id.active_user_value_tv, 24);
        sViewsWithIds.put(R.id.active_user_divider, 25);
        sViewsWithIds.put(2131362125, 26);
        sViewsWithIds.put(R.id.address_cnt_tv, 27);
        sViewsWithIds.put(R.id.auth_cnt_tv, 28);
        sViewsWithIds.put(R.id.per_call_tv, 29);
        sViewsWithIds.put(R.id.new_user_cnt_tv, 30);
        sViewsWithIds.put(R.id.old_user_cnt_tv, 31);
        sViewsWithIds.put(R.id.active_user_cnt_tv, 32);
        sViewsWithIds.put(R.id.locked_user_cnt_tv, 33);
        sViewsWithIds.put(R.id.listed_call_layout, 34);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Not exposed through the base class; its only use is the bindSelected call in
     * executeBindings.
     */
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView1;

    public FragmentCallStatisticsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private FragmentCallStatisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 because nothing is registered. Each slot is cast to the type its
        // base parameter requires, so changing a view's type in the layout fails here with a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (me.vidu.mobile.view.base.CountDownProgressBar) bindings[5]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[6]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[29]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[28]
            , (android.widget.ImageView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[10]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[9]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[14]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[13]
            , (android.view.View) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[25]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[24]
            , (android.view.View) bindings[23]
            , (com.solrinix.aar.pagestate.StateViewGroup) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[21]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[20]
            , (android.view.View) bindings[19]
            , (me.vidu.mobile.view.base.TabView) bindings[3]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[30]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[31]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[32]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[33]
            , (android.widget.LinearLayout) bindings[15]
            , (me.vidu.mobile.view.base.CountDownProgressBar) bindings[16]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[17]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (me.vidu.mobile.view.base.CustomTextView) bindings[1];
        // Clears the tag used to locate this view, as is done for the root.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag, so every full invalidate leads to one bindSelected
                // call.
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
        // Returns true for any id without storing a value, since no variables exist here.
        boolean variableSet = true;
        return variableSet;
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
            // Reads and resets the flags in one locked step so a concurrent invalidateAll is not
            // lost between the two.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Runs only when flag 0 was set. With no other flags, this happens after the
            // constructor and after each later invalidateAll.
            TextBinding.bindSelected(this.mboundView1, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
