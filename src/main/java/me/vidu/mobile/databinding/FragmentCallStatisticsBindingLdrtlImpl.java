/*
 * Maps the call statistics layout without the tagged text view, so the array has 34 slots and
 * every id sits one slot lower than in FragmentCallStatisticsBindingImpl. Because the casts shift
 * by the same one, each base field gets the view with the same id in both classes. executeBindings
 * only clears flags, so no bindSelected call is made.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.vidu.mobile.R;

public class FragmentCallStatisticsBindingLdrtlImpl extends FragmentCallStatisticsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids fill slots 1 to 33 after the root in slot 0. Example: R.id.state_view is slot 1 here
        // and slot 2 in the other class, and both end up in headerLayout.
        sViewsWithIds.put(R.id.state_view, 1);
        sViewsWithIds.put(R.id.list_layout, 2);
        sViewsWithIds.put(R.id.einsight_tag_layout, 3);
        sViewsWithIds.put(R.id.einsight_tag_iv, 4);
        sViewsWithIds.put(R.id.einsight_tag_title_tv, 5);
        sViewsWithIds.put(R.id.einsight_tag_value_tv, 6);
        sViewsWithIds.put(R.id.einsight_tag_divider, 7);
        sViewsWithIds.put(R.id.duration_divider, 8);
        sViewsWithIds.put(R.id.duration_time_layout, 9);
        sViewsWithIds.put(R.id.duration_tv, 10);
        sViewsWithIds.put(R.id.duration_label_tv, 11);
        sViewsWithIds.put(R.id.duration_value_tv, 12);
        sViewsWithIds.put(R.id.tv_progress, 13);
        sViewsWithIds.put(R.id.progressBar, 14);
        sViewsWithIds.put(R.id.tv_empty, 15);
        sViewsWithIds.put(R.id.user_tag_layout, 16);
        sViewsWithIds.put(R.id.user_tag__iv, 17);
        sViewsWithIds.put(R.id.user_tag_title_tv, 18);
        sViewsWithIds.put(R.id.user_tag_value_tv, 19);
        sViewsWithIds.put(R.id.user_tag_divider, 20);
        sViewsWithIds.put(R.id.active_user_layout, 21);
        sViewsWithIds.put(R.id.active_user_title_tv, 22);
        sViewsWithIds.put(R.id.active_user_value_tv, 23);
        sViewsWithIds.put(R.id.active_user_divider, 24);
        sViewsWithIds.put(2131362125, 25);
        sViewsWithIds.put(R.id.address_cnt_tv, 26);
        sViewsWithIds.put(R.id.auth_cnt_tv, 27);
        sViewsWithIds.put(R.id.per_call_tv, 28);
        sViewsWithIds.put(R.id.new_user_cnt_tv, 29);
        sViewsWithIds.put(R.id.old_user_cnt_tv, 30);
        sViewsWithIds.put(R.id.active_user_cnt_tv, 31);
        sViewsWithIds.put(R.id.locked_user_cnt_tv, 32);
        sViewsWithIds.put(R.id.listed_call_layout, 33);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentCallStatisticsBindingLdrtlImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 34 slots: the root plus the 33 ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragmentCallStatisticsBindingLdrtlImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0; no data is registered. Example: containerLayout takes slot 3, which
        // is R.id.einsight_tag_layout, the same view the other class gives it from slot 4.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (me.vidu.mobile.view.base.CountDownProgressBar) bindings[4]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[5]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[28]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[27]
            , (android.widget.ImageView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[9]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[8]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[13]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[12]
            , (android.view.View) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[24]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[23]
            , (android.view.View) bindings[22]
            , (com.solrinix.aar.pagestate.StateViewGroup) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[20]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[19]
            , (android.view.View) bindings[18]
            , (me.vidu.mobile.view.base.TabView) bindings[2]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[29]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[30]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[31]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[32]
            , (android.widget.LinearLayout) bindings[14]
            , (me.vidu.mobile.view.base.CountDownProgressBar) bindings[15]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[16]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root's binding tag is cleared, since no other view is found by tag here.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag. Because executeBindings only resets it, a full invalidate
                // refreshes no view.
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
        // Accepts every id and stores nothing; this binding has no variables to set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, as no observable is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags, so hasPendingBindings turns false after a pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
