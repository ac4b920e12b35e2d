/*
 * Writes a Fans object into a fans row: the status layout background, the status text and its
 * color, the status view background, the follow icon's visibility and drawable, and the user-info
 * view via UserInfoBinding.bindUserInfo. setFans, or setVariable with id 12, registers the object
 * as local field 0 and sets bit 0x1. Notices from the object set 0x1 for property 0 and 0x2 for
 * property 23, and invalidateAll sets 0x4. executeBindings takes and clears the bits. A new object
 * or invalidateAll (mask 0x5) rewrites every view, while a 0x2-only change refreshes just the
 * follow drawable.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.UserInfoBinding;

public class ItemFansBindingImpl extends ItemFansBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id here; every slot in the bindings array comes from the tagged
        // layout.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemFansBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 slots are 0 root, 1 userInfo, 2 statusLayout, 3 statusView, 4 statusText and 5
        // followIcon, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemFansBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the observable count; only the Fans object, at index 0, is registered.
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
        // Called after all view fields are set so the first bind pass can reach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces pending bits with 0x4, which falls inside both the 0x5 and 0x7
                // masks, so every view is rewritten.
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
        // Only id 12 is accepted; any other id returns false and changes nothing.
        boolean variableSet = true;
        // 12: id of the bound fans variable
        if (12 == variableId) {
            setFans((me.vidu.mobile.bean.contacts.Fans) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFans(@Nullable me.vidu.mobile.bean.contacts.Fans Fans) {
        // Moves the change listener for local field 0 to the new object, so its property notices
        // reach onFieldChange.
        updateRegistration(0, Fans);
        this.mFans = Fans;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        // Only schedules executeBindings; the views are not written during this call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFansChanged((me.vidu.mobile.bean.contacts.Fans) object, fieldId);
        }
        return false;
    }
    // field 0: all properties, field 23: status
    private boolean onFansChanged(me.vidu.mobile.bean.contacts.Fans Fans, int fieldId) {
        // Property 0 means all properties changed and is treated like a new object (0x1); any id
        // other than 0 or 23 returns false and no rebind follows.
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
            // Copying and zeroing under the lock means a notice that arrives mid-bind sets fresh
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Migrate the data into the local variables.
        int fansFollowVisible = 0;
        // These defaults (0 and null) are what the views receive when fans is null.
        android.graphics.drawable.Drawable fansBackgroundDrawable = null;
        java.lang.String fansStatusText = null;
        int fansStatusTextColor = 0;
        android.graphics.drawable.Drawable fansFollowDrawableFansStatus = null;
        int fansStatus = 0;
        android.graphics.drawable.Drawable fansStatusViewBackground = null;
        me.vidu.mobile.bean.contacts.Fans fans = mFans;

        // 0x7 covers all three bits, so this block runs for any pending change.
        if ((dirtyFlags & 0x7L) != 0) {

            // 0x5 is set only for a new object or invalidateAll; for a status-only change, 0x2 &
            // 0x5 = 0, so these reads are skipped.
            if ((dirtyFlags & 0x5L) != 0) {

                    if (fans != null) {
                        // read fans.followVisible
                        fansFollowVisible = fans.getFollowVisible();
                        // read fans.backgroundDrawable
                        fansBackgroundDrawable = fans.getBackgroundDrawable();
                        // read fans.statusText
                        fansStatusText = fans.getStatusText();
                        // read fans.statusTextColor
                        fansStatusTextColor = fans.getStatusTextColor();
                        // read fans.statusViewBackground
                        fansStatusViewBackground = fans.getStatusViewBackground();
                    }
            }

                // The status is read for every dirty bit, so a property 23 notice alone is enough
                // to recompute the follow drawable.
                if (fans != null) {
                    // read fans.status
                    fansStatus = fans.getStatus();
                }
                // getFollowDrawable takes the status just read, so the icon follows the latest
                // status value.
                if (fans != null) {
                    // read fans.getFollowDrawable(fansStatus)
                    fansFollowDrawableFansStatus = fans.getFollowDrawable(fansStatus);
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The drawable is set under the same 0x7 mask it was computed under, so it is never
            // left at its default by a status-only change.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.followIcon, fansFollowDrawableFansStatus);
        }
        // The same 0x5 mask as the reads above, so defaults left by skipped reads never reach the
        // views.
        if ((dirtyFlags & 0x5L) != 0) {

            // The int from getFollowVisible goes straight to setVisibility, so it has to be one of
            // View.VISIBLE, INVISIBLE or GONE.
            this.followIcon.setVisibility(fansFollowVisible);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusLayout, fansBackgroundDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, fansStatusText);
            this.statusText.setTextColor(fansStatusTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusView, fansStatusViewBackground);
            // The whole Fans object is passed, even when null, and only when it was replaced or
            // everything was invalidated.
            UserInfoBinding.bindUserInfo(this.userInfo, fans);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fans
        flag 1 (0x2L): fans.status
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
