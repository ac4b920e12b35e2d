/*
 * Writes a Follows object into a follows row: the status layout background, the status text and
 * its color, the status view background, the follow icon's visibility and drawable, and the
 * user-info view through UserInfoBinding.bindUserInfo. setFollows, or setVariable with id 12,
 * registers the object as local field 0 and sets bit 0x1. Notices from the object set 0x1 for
 * property 0 and 0x2 for property 23, and invalidateAll sets 0x4. executeBindings snapshots and
 * clears the bits. Bits in 0x5 redo every view, while a lone 0x2 only recomputes the follow
 * drawable from the current status.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.UserInfoBinding;

public class ItemFollowsBindingImpl extends ItemFollowsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No views are mapped by id, so every slot comes from the tagged layout.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemFollowsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 slots are 0 root, 1 userInfo, 2 statusLayout, 3 statusView, 4 statusText and 5
        // followIcon, matching the casts that follow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemFollowsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; only the Follows object uses index 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[4]
            , (android.view.View) bindings[3]
            , (me.vidu.mobile.view.user.UserInfoView) bindings[1]
            );
        this.followIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.statusLayout.setTag(null);
        this.statusText.setTag(null);
        this.statusView.setTag(null);
        this.userInfo.setTag(null);
        setRootTag(root);
        // This must come after the view fields are assigned, because it triggers the first bind
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites rather than ORs, so the result is exactly 0x4, which passes both
                // the 0x5 and 0x7 tests and forces a full rewrite.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones initial value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 12 leaves mFollows unchanged and returns false.
        boolean variableSet = true;
        // 12: id of the bound follows variable
        if (12 == variableId) {
            setFollows((me.vidu.mobile.bean.contacts.Follows) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFollows(@Nullable me.vidu.mobile.bean.contacts.Follows Follows) {
        // Shifts the observer on local field 0 to the new object before the field is assigned.
        updateRegistration(0, Follows);
        this.mFollows = Follows;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        // Only queues executeBindings; nothing is drawn during this call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Index 0 is the only registered field; notices for any other index are ignored.
                return onFollowsChanged((me.vidu.mobile.bean.contacts.Follows) object, fieldId);
        }
        return false;
    }
    // field 0: all properties, field 23: status
    private boolean onFollowsChanged(me.vidu.mobile.bean.contacts.Follows Follows, int fieldId) {
        // Property 0 is handled like a new object (0x1); properties other than 0 and 23 return
        // false and request no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset share one lock, so a notice arriving during binding is kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Migrate the data into the local variables.
        int follows2FollowVisible = 0;
        // These defaults are what the views get when follows2 is null; for example, text color 0
        // when nothing is bound.
        android.graphics.drawable.Drawable follows2BackgroundDrawable = null;
        java.lang.String follows2StatusText = null;
        int follows2StatusTextColor = 0;
        android.graphics.drawable.Drawable follows2FollowDrawableFollows2Status = null;
        int follows2Status = 0;
        android.graphics.drawable.Drawable follows2StatusViewBackground = null;
        me.vidu.mobile.bean.contacts.Follows follows2 = mFollows;

        // Entered for any of the three bits.
        if ((dirtyFlags & 0x7L) != 0) {

            // Only a new object or invalidateAll passes; for a status-only change, 0x2 & 0x5 = 0,
            // so these five reads are skipped.
            if ((dirtyFlags & 0x5L) != 0) {

                    if (follows2 != null) {
                        // read follows2.followVisible
                        follows2FollowVisible = follows2.getFollowVisible();
                        // read follows2.backgroundDrawable
                        follows2BackgroundDrawable = follows2.getBackgroundDrawable();
                        // read follows2.statusText
                        follows2StatusText = follows2.getStatusText();
                        // read follows2.statusTextColor
                        follows2StatusTextColor = follows2.getStatusTextColor();
                        // read follows2.statusViewBackground
                        follows2StatusViewBackground = follows2.getStatusViewBackground();
                    }
            }

                // Read on every dirty pass, so property 23 alone still refreshes the follow icon.
                if (follows2 != null) {
                    // read follows2.status
                    follows2Status = follows2.getStatus();
                }
                // The drawable depends on the status read just above, so both are taken from the
                // same object state.
                if (follows2 != null) {
                    // read follows2.getFollowDrawable(follows2Status)
                    follows2FollowDrawableFollows2Status = follows2.getFollowDrawable(follows2Status);
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Set under the 0x7 mask, the same condition under which the drawable was computed.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.followIcon, follows2FollowDrawableFollows2Status);
        }
        // Uses the same 0x5 mask as the reads, so the untouched defaults from a status-only pass
        // are never applied.
        if ((dirtyFlags & 0x5L) != 0) {

            // The value from getFollowVisible is used as-is for setVisibility, so it must be one
            // of the View visibility constants.
            this.followIcon.setVisibility(follows2FollowVisible);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusLayout, follows2BackgroundDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, follows2StatusText);
            this.statusText.setTextColor(follows2StatusTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusView, follows2StatusViewBackground);
            // The whole Follows object goes to the user-info view, null included, but only for a
            // new object or a full invalidate.
            UserInfoBinding.bindUserInfo(this.userInfo, follows2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): follows
        flag 1 (0x2L): follows.status
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
