/*
 * Binds a sent instant-video chat row: the avatar image comes from an avatar string and the
 * send-status icon from a DbMessage. The thumbnail, video container and play icon are only located
 * by id, and executeBindings never writes to them. Setters and field callbacks on the registered
 * message OR bits into mDirtyFlags and request a rebind. executeBindings takes and clears the bits
 * under the lock, updates the views whose masks are hit, and re-executes the time stub binding
 * once it is inflated.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.vidu.mobile.R;

import app.binding.FrescoBindingAdapter;
import app.binding.MessageStatusBinding;

public class ItemTextChatSendInstantVideoBindingImpl extends ItemTextChatSendInstantVideoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Indices 3 to 6 come from these ids; index 6, tied to R.id.corner_icon, becomes playIcon
        // in the constructor.
        sViewsWithIds.put(R.id.my_binding_stub, 3);
        sViewsWithIds.put(R.id.fl_picture_container, 4);
        sViewsWithIds.put(R.id.thumbnailView, 5);
        sViewsWithIds.put(R.id.corner_icon, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemTextChatSendInstantVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the bindings array size: the root at 0, the avatar at 1, the status icon at 2, and
        // the id-based views at 3 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemTextChatSendInstantVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved, used by setMessage for the message.
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[3])
            );
        this.avatarIv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sendStatusIv.setTag(null);
        this.timeViewstub.setContainingBinding(this);
        setRootTag(root);
        // Called after all fields are set, so the first pass has every view available.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 falls in both tested masks, 0x1d and 0x12, so every bound view is
                // refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is owed; only executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids this layout does not declare.
        if (12 == variableId) {
            setMessage((me.vidu.mobile.db.model.DbMessage) variable);
        }
        else if (5 == variableId) {
            setAvatar((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable me.vidu.mobile.db.model.DbMessage Message) {
        // Slot 0 registration lets this message's property changes reach onChangeMessage; null is
        // accepted.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setAvatar(@Nullable java.lang.String Avatar) {
        this.mAvatar = Avatar;
        synchronized(this) {
            // 0x2 lies only in mask 0x12, so the message is not re-read for an avatar change.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one registered, so other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((me.vidu.mobile.db.model.DbMessage) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(me.vidu.mobile.db.model.DbMessage Message, int fieldId) {
        // fieldId 0 means the whole object changed and marks the same bit as a new message.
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
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps bits set during this pass for the next one.
            mDirtyFlags = 0;
        }
        me.vidu.mobile.db.model.DbMessage Message = mMessage;
        int messageSendStatus = 0;
        boolean messageShowMessageStatus = false;
        java.lang.String Avatar = mAvatar;
        int messageReceiptState = 0;

        if ((dirtyFlags & 0x1dL) != 0) {


            if (((dirtyFlags & 0x1dL) != 0)) {
                    // With no message the status icon gets 0, 0 and false.
                    if (Message != null) {
                        // read message.sendStatus
                        messageSendStatus = Message.getSendStatus();
                        // read message.receiptState
                        messageReceiptState = Message.getReceiptState();
                        // read message.showMessageStatus()
                        messageShowMessageStatus = Message.showMessageStatus();
                    }
            }
        }

        if ((dirtyFlags & 0x12L) != 0) {

            // The avatar string, possibly null, is passed with fixed numeric arguments.
            FrescoBindingAdapter.bindAvatarRequest(this.avatarIv, Avatar, 0f, 0f, 44f, 44f, true, 0, 0f);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            MessageStatusBinding.bindMessageStatus(this.sendStatusIv, messageShowMessageStatus, messageSendStatus, messageReceiptState);
        }
        if (this.timeViewstub.getBinding() != null) {
            // Skipped until the stub is inflated, because getBinding is null before that.
            executeBindingsOn(this.timeViewstub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): avatar
        flag 2 (0x4L): message field 18
        flag 3 (0x8L): message field 20
        flag 4 (0x10L): null
    flag mapping end*/
}
