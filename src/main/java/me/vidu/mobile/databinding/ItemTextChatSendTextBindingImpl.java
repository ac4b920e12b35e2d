/*
 * Binds a DbMessage and an avatar string onto a sent text chat row, re-reading only what has
 * changed. Setters and the observed message's change callbacks OR bits into mDirtyFlags and
 * request a rebind. executeBindings later snapshots and clears those bits, reads the message
 * fields the bits call for and pushes them into the views. It then runs the time stub's binding if
 * the stub has been inflated. The constructor ends with invalidateAll so the first pass fills
 * every view.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.R;

import app.binding.FrescoBindingAdapter;
import app.binding.MessageStatusBinding;

public class ItemTextChatSendTextBindingImpl extends ItemTextChatSendTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the view stub is found by id, at slot 4; slots 0 to 3 are found by their binding
        // tags, so the count 5 given to mapBindings covers all five.
        sViewsWithIds.put(R.id.viewStub, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemTextChatSendTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemTextChatSendTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: slot 0, which holds the message.
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
            );
        // Each tagged view has its tag cleared once mapBindings has located it.
        this.avatarIv.setTag(null);
        this.contentTv.setTag(null);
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
                // Bit 0x40 is inside every mask tested in executeBindings, so a full invalidate
                // refreshes the avatar, width, text and status together.
                mDirtyFlags = 0x40L;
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
            setMessage((me.vidu.mobile.db.model.DbMessage) variable);
        }
        else if (11 == variableId) {
            setMaxWidth((Integer) variable);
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
        // Moves the observer from the previous message to this one in slot 0, so later property
        // changes on it reach onFieldChange.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setAvatar(@Nullable String Avatar) {
        // A String is not observable, so unlike setMessage there is no updateRegistration; later
        // changes reach the view only through another setAvatar call.
        this.mAvatar = Avatar;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setMaxWidth(@Nullable Integer MaxWidth) {
        this.mMaxWidth = MaxWidth;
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
     * Maps the message's property ids to their own bits: 0 to 0x1 like a new message, 6 to 0x8, 18
     * to 0x10, 20 to 0x20; any other id returns false and triggers no rebind.
     */
    private boolean onMessageChanged(me.vidu.mobile.db.model.DbMessage Message, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock means a bit set by a setter during this pass is kept
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int sendStatus = 0;
        int textChatSendTextMaxWidth = 0;
        boolean showMessageStatus = false;
        me.vidu.mobile.db.model.DbMessage message = mMessage;
        java.lang.String avatar = mAvatar;
        java.lang.String contentMessage = null;
        int receiptState = 0;

        // Example: a change to property 6 leaves 0x8; 0x8 & 0x79 enters here, 0x8 & 0x71 and 0x8 &
        // 0x41 are zero, and only 0x8 & 0x49 holds, so just the content is re-read and set.
        if ((dirtyFlags & 0x79L) != 0) {


            if (((dirtyFlags & 0x71L) != 0)) {
                    // With a null message the defaults stay: status 0, receipt 0,
                    // showMessageStatus false, width 0 and null content, and those are still
                    // pushed to the views.
                    if (message != null) {
                        // read message.sendStatus
                        sendStatus = message.getSendStatus();
                        // read message.receiptState
                        receiptState = message.getReceiptState();
                        // read message.showMessageStatus()
                        showMessageStatus = message.showMessageStatus();
                    }
            }
            if (((dirtyFlags & 0x41L) != 0)) {
                    if (message != null) {
                        // read message.textChatSendTextMaxWidth
                        textChatSendTextMaxWidth = message.getTextChatSendTextMaxWidth();
                    }
            }
            if (((dirtyFlags & 0x49L) != 0)) {
                    if (message != null) {
                        // read message.content
                        contentMessage = message.getContent();
                    }
            }
        }
        if ((dirtyFlags & 0x44L) != 0) {

            // Runs only for a new avatar (0x4) or a full invalidate (0x40); message changes never
            // reload the image.
            FrescoBindingAdapter.bindAvatarRequest(this.avatarIv, avatar, 0.0f, 0.0f, 44.0f, 44.0f, true, 0, 0.0f);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            this.contentTv.setMaxWidth(textChatSendTextMaxWidth);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTv, contentMessage);
        }
        if ((dirtyFlags & 0x71L) != 0) {

            MessageStatusBinding.bindMessageStatus(this.sendStatusIv, showMessageStatus, sendStatus, receiptState);
        }
        // Keeps an inflated time item in step by running its pending bindings right after this
        // row's; before inflation there is nothing to run.
        if (timeViewstub.getBinding() != null) {
            androidx.databinding.ViewDataBinding.executeBindingsOn(timeViewstub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
