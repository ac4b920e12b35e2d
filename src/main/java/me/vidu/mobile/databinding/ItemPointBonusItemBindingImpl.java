/*
 * Shows a MatchPointBonus in two text views and colors the second one by a status value. setBonus
 * sets dirty bit 0x1, setStatus sets 0x2 and invalidateAll sets 0x4. executeBindings rewrites the
 * two texts when mask 0x5 matches and recomputes the color when mask 0x6 matches, so a status-only
 * change never rereads the bonus. Neither value is observed, so changes inside the bonus need
 * another setBonus call.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemPointBonusItemBindingImpl extends ItemPointBonusItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the four views found only by id to slots 3 to 6, which the constructor hands to the
        // base class in that order.
        sViewsWithIds.put(me.vidu.mobile.R.id.divider, 3);
        sViewsWithIds.put(me.vidu.mobile.R.id.divider1, 4);
        sViewsWithIds.put(me.vidu.mobile.R.id.divider2, 5);
        sViewsWithIds.put(me.vidu.mobile.R.id.baseline, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView1;
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView2;

    public ItemPointBonusItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 to 2 are the tagged root and two text views, and 3 to 6 come from the id
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemPointBonusItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (me.vidu.mobile.view.base.CustomTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (me.vidu.mobile.view.base.CustomTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls in both mask 0x5 and mask 0x6, so the texts and the color are all
                // recomputed.
                mDirtyFlags = 0x4L;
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
            setBonus((me.vidu.mobile.bean.recruiting.MatchPointBonus) variable);
        }
        // 11: id of the status variable
        else if (11 == variableId) {
            // Any value for id 11 that is not an Integer makes this cast throw; null is allowed.
            setStatus((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBonus(@Nullable me.vidu.mobile.bean.recruiting.MatchPointBonus Bonus) {
        this.mBonus = Bonus;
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
    /**
     * Only bit 0x2 is set, so the next bind recomputes the color and leaves the remark texts
     * untouched.
     */
    public void setStatus(@Nullable Integer Status) {
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.vidu.mobile.bean.recruiting.MatchPointBonus bonus = mBonus;
        java.lang.String bonusPointsRemark = null;
        java.lang.String bonusBonusRemark = null;
        java.lang.Integer status = mStatus;
        int bonusRemarkTextColor = 0;
        boolean statusInt1 = false;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null bonus both remarks stay null and both text views are written with
                // null.
                if (bonus != null) {
                    // read bonus.bonusRemark
                    bonusBonusRemark = bonus.getBonusRemark();
                    // read bonus.pointsRemark
                    bonusPointsRemark = bonus.getPointsRemark();
                }
        }
        // safeUnbox turns a null status into 0, so null, 0, 2 and every other value except 1 pick
        // white.
        if ((dirtyFlags & 0x6L) != 0) {

                // read (status) == (1)
                statusInt1 = (androidx.databinding.ViewDataBinding.safeUnbox(status)) == (1);
            if((dirtyFlags & 0x6L) != 0) {
                if(statusInt1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // highlight color resource when status is 1, white otherwise
                bonusRemarkTextColor = ((statusInt1) ? (getColorFromResource(mboundView2, 2131099759)) : (getColorFromResource(mboundView2, android.R.color.white)));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, bonusPointsRemark);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, bonusBonusRemark);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Example: after setStatus(1) only bit 0x2 is set, so this color write runs and the
            // text writes under mask 0x5 are skipped.
            this.mboundView2.setTextColor(bonusRemarkTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bonus
        flag 1 (0x2L): status
        flag 2 (0x4L): null
        flag 3 (0x8L): status != 1
        flag 4 (0x10L): status == 1
    flag mapping end*/
}
