/*
 * Fills a call history row from a CallHistory and the target user it points to. Bit 0x1 marks a
 * change to the target user's properties, seen through local slot 0; bit 0x2 marks a new
 * CallHistory; bit 0x4 marks a full invalidation. executeBindings reads the call fields only under
 * 0x2 or 0x4, but re-reads and re-registers the target user on every pass. It then writes three
 * groups of views: the user views under any bit, the call views under 0x2 or 0x4, and the date's
 * maximum width only under 0x4. Because the user is re-registered each pass, observation moves to
 * whichever user the current call refers to.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.util.DeviceUtil;

import app.binding.FrescoBindingAdapter;

import me.vidu.mobile.R;

public class ItemCallHistoryBindingImpl extends ItemCallHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Index 9 is the one slot found by id. The array size of 10 covers the root at 0, the
        // bound views at 1 to 8, and this slot.
        sViewsWithIds.put(R.id.avatar_layout, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemCallHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemCallHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[5]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[6]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[9]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[8]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        this.avatar.setTag(null);
        this.callStateText.setTag(null);
        this.durationText.setTag(null);
        this.recordIdText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.callStateIcon.setTag(null);
        this.dateText.setTag(null);
        this.usernameText.setTag(null);
        this.vipBadge.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes all three masks in executeBindings, including the 0x4-only step that
                // sets the date's maximum width.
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
        // Only variable id 12 is accepted; any other id returns false.
        if (12 == variableId) {
            setCallHistory((me.vidu.mobile.bean.record.CallHistory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * This setter does not register the CallHistory for change notifications; only its target user
     * is observed, and that happens inside executeBindings. Edits made inside an already-set
     * CallHistory therefore show only after setCallHistory or invalidateAll runs again.
     */
    public void setCallHistory(@Nullable me.vidu.mobile.bean.record.CallHistory CallHistory) {
        this.callHistory = CallHistory;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTargetUserChanged((me.vidu.mobile.bean.user.BaseUserInfo) object, fieldId);
        }
        return false;
    }
    private boolean onTargetUserChanged(me.vidu.mobile.bean.user.BaseUserInfo Object, int fieldId) {
        switch (fieldId) {
            // A whole-object change on the target user sets 0x1. That bit passes the 0x7 mask but
            // not 0x6, so only the avatar, username and VIP badge refresh.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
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
        android.graphics.drawable.Drawable callHistoryCallStateDrawable = null;
        java.lang.String callHistoryDurationSeconds = null;
        java.lang.String callHistoryFormatDuration = null;
        me.vidu.mobile.bean.record.CallHistory callHistory = this.callHistory;
        int callStateTextViewAndroidColorTransparent = 0;
        int callHistoryIsSuccessViewGONEViewVISIBLE = 0;
        java.lang.String callHistoryFormatDate = null;
        java.lang.String callHistoryCallState = null;
        java.lang.String callHistoryRecordId = null;
        me.vidu.mobile.bean.user.BaseUserInfo targetUser = null;
        java.lang.String targetUserAvatar = null;
        int targetUserNewVipViewGONEViewVISIBLE = 0;
        boolean targetUserNewVip = false;
        boolean callHistoryIsSuccess = false;
        java.lang.String targetUserUsername = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // Call fields are read only under 0x2 or 0x4. On a pass with only 0x1 they stay at
            // their defaults, but the 0x6 check below also skips writing them, so the views keep
            // their earlier values.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (callHistory != null) {
                        // read callHistory.callStateDrawable
                        callHistoryCallStateDrawable = callHistory.getCallStateDrawable();
                        // read callHistory.durationSeconds
                        callHistoryDurationSeconds = callHistory.getDurationSeconds();
                        // read callHistory.formatDate()
                        callHistoryFormatDate = callHistory.formatDate();
                        // read callHistory.callState
                        callHistoryCallState = callHistory.getCallState();
                        // read callHistory.recordId
                        callHistoryRecordId = callHistory.getRecordId();
                        // read callHistory.isSuccess()
                        callHistoryIsSuccess = callHistory.isSuccess();
                    }
                if((dirtyFlags & 0x6L) != 0) {
                    if(callHistoryIsSuccess) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read callHistory.isSuccess() ? View.VISIBLE : View.GONE
                    callHistoryIsSuccessViewGONEViewVISIBLE = (callHistoryIsSuccess) ? android.view.View.VISIBLE : android.view.View.GONE;
                // The seconds string read above is passed back to formatDuration; with no
                // CallHistory the duration text stays null.
                if (callHistory != null) {
                    // read callHistory.formatDuration(callHistory.durationSeconds)
                    callHistoryFormatDuration = callHistory.formatDuration(callHistoryDurationSeconds);
                }

                    // read callHistory.isSuccess() ? success color : failure color
                    callStateTextViewAndroidColorTransparent = getColorFromResource(this.callStateText, (callHistoryIsSuccess) ? 2131099736 : 2131099770);
            }
                // read callHistory.targetUser
                targetUser = ((callHistory) != null) ? callHistory.getTargetUser() : null;
            // Slot 0 is re-pointed on every pass, so later user changes come from the current
            // call's target. If the CallHistory or its target user is null, the slot observes
            // nothing and the user views are cleared.
            updateRegistration(0, targetUser);


                if (targetUser != null) {
                    // read targetUser.avatar
                    targetUserAvatar = targetUser.getAvatar();
                    // read targetUser.username
                    targetUserUsername = targetUser.getUsername();
                    // read targetUser.newVip
                    targetUserNewVip = targetUser.getNewVip();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(targetUserNewVip) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read targetUser.newVip ? View.VISIBLE : View.GONE
                targetUserNewVipViewGONEViewVISIBLE = (targetUserNewVip) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Example: a user property change sets only 0x1. Then 0x1 & 0x7 is non-zero, so this block
        // runs, while 0x1 & 0x6 and 0x1 & 0x4 are zero, so the later blocks are skipped.
        if ((dirtyFlags & 0x7L) != 0) {

            FrescoBindingAdapter.bindAvatarRequest(this.avatar, targetUserAvatar, 0f, 0f, 48f, 48f, true, 0x0, 0f);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameText, targetUserUsername);
            this.vipBadge.setVisibility(targetUserNewVipViewGONEViewVISIBLE);
        }
        // The call state text gets both its text and its color here, so the color always matches
        // the current success state.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.callStateText, callHistoryCallState);
            this.callStateText.setTextColor(callStateTextViewAndroidColorTransparent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, callHistoryFormatDuration);
            this.durationText.setVisibility(callHistoryIsSuccessViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recordIdText, callHistoryRecordId);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.callStateIcon, callHistoryCallStateDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, callHistoryFormatDate);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The width uses no variable, so it is set only on a full invalidation, which includes
            // the first pass after construction.
            this.dateText.setMaxWidth(DeviceUtil.INSTANCE.dpToPixels(0.4f));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
