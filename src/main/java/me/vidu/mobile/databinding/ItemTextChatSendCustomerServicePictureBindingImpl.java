/*
 * Binds a sent customer service picture row: the avatar image and the send-status icon, driven by
 * the message observed in local field slot 0. Setters and property callbacks set bits in
 * mDirtyFlags and request a rebind. executeBindings snapshots and clears those bits and calls the
 * avatar and status binders only when their masks match. An inflated time stub is refreshed in the
 * same pass.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewStubProxy;

import app.binding.FrescoBindingAdapter;
import app.binding.MessageStatusBinding;

public class ItemTextChatSendCustomerServicePictureBindingImpl extends ItemTextChatSendCustomerServicePictureBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The stub goes to slot 3. Slots 0 to 2 are tagged views.
        sViewsWithIds.put(2131362888, 3);
        // Slot 4 is pictureIv; it is passed to the base, but executeBindings never writes it.
        sViewsWithIds.put(2131362588, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemTextChatSendCustomerServicePictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemTextChatSendCustomerServicePictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , new ViewStubProxy((ViewStub) bindings[3])
            );
        this.avatarIv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sendStatusIv.setTag(null);
        this.timeViewstub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit and lies inside both masks, 0x1d and 0x12.
                mDirtyFlags = 0x10L;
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
        // Only ids 5 and 12 are accepted. Any other id returns false, including 11, which the
        // audio and chat status rows accept.
        if (5 == variableId) {
            setAvatar((java.lang.String) variable);
        }
        else if (12 == variableId) {
            setMessage((me.vidu.mobile.db.model.DbMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable me.vidu.mobile.db.model.DbMessage Message) {
        // Re-targets the slot 0 observer at the new message.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onMessageChanged((me.vidu.mobile.db.model.DbMessage) object, fieldId);
        }
        return false;
    }
    /**
     * Id 0 maps to 0x1, id 18 to 0x4 and id 20 to 0x8, all inside mask 0x1d. For example, id 20
     * sets 0x8, and 0x8 AND 0x1d is nonzero, so status is re-read and the icon is rebound, while
     * the avatar (mask 0x12) is skipped.
     */
    private boolean onMessageChanged(me.vidu.mobile.db.model.DbMessage Message, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so updates made during binding schedule another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.vidu.mobile.db.model.DbMessage message = mMessage;
        int messageSendStatus = 0;
        int messageReceiptState = 0;
        boolean messageShowMessageStatus = false;
        java.lang.String avatar = mAvatar;

        if ((dirtyFlags & 0x1dL) != 0) {
                // With a null message, status 0, receipt state 0 and false are still passed to
                // bindMessageStatus.
                if (message != null) {
                    // read message.sendStatus
                    messageSendStatus = message.getSendStatus();
                    // read message.receiptState
                    messageReceiptState = message.getReceiptState();
                    // read message.showMessageStatus()
                    messageShowMessageStatus = message.showMessageStatus();
                }
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // Mask 0x12 means avatar bit 0x2 or a full refresh.
            FrescoBindingAdapter.bindAvatarRequest(this.avatarIv, avatar, 0.0f, 0.0f, 44.0f, 44.0f, true, 0, 0.0f);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            MessageStatusBinding.bindMessageStatus(this.sendStatusIv, messageShowMessageStatus, messageSendStatus, messageReceiptState);
        }
        // Rebinds the stub's own binding only after the stub has been inflated.
        if (timeViewstub.getBinding() != null) {
            executeBindingsOn(timeViewstub.getBinding());
        }
    }
    @Override
    public void setAvatar(@Nullable java.lang.String Avatar) {
        this.mAvatar = Avatar;
        synchronized(this) {
            // Bit 0x2 reaches only mask 0x12, so the status icon is not rebound.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
