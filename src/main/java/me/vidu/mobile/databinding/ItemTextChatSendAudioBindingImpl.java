/*
 * Binds a sent audio message row: the avatar image, the audio length text taken from the message's
 * audio part, and the send-status icon. Setters and property callbacks set bits in mDirtyFlags and
 * request a rebind. executeBindings snapshots and clears those bits and updates only the views
 * whose masks match. The message is observed through local field slot 0, and the time stub's
 * binding, once inflated, is refreshed in the same pass.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewStubProxy;

import app.binding.FrescoBindingAdapter;
import app.binding.MessageStatusBinding;

public class ItemTextChatSendAudioBindingImpl extends ItemTextChatSendAudioBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 7 hold the stub, contentLayout, playIcon and animationView, none of which is
        // written with data. Slots 1 to 3 are the views that executeBindings sets.
        sViewsWithIds.put(2131362888, 4);
        sViewsWithIds.put(2131362058, 5);
        sViewsWithIds.put(2131362594, 6);
        sViewsWithIds.put(2131362593, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView2;

    public ItemTextChatSendAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 to 3 come from tagged views and 4 to 7 from the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemTextChatSendAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go to the base in its parameter order: avatar from slot 1, layout 5, animation 7,
        // play icon 6, status icon 3 and stub 4.
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , new ViewStubProxy((ViewStub) bindings[4])
            );
        this.avatarIv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (me.vidu.mobile.view.base.CustomTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.sendStatusIv.setTag(null);
        this.timeViewstub.setContainingBinding(this);
        setRootTag(root);
        // The first pass must write every view, so all inputs are marked dirty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit. It falls inside every mask tested in
                // executeBindings: 0x39, 0x21 and 0x24.
                mDirtyFlags = 0x20L;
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
        // Ids 5, 12 and 11 map to avatar, message and send progress. Any other id returns false.
        if (5 == variableId) {
            setAvatar((java.lang.String) variable);
        }
        else if (12 == variableId) {
            setMessage((me.vidu.mobile.db.model.DbMessage) variable);
        }
        else if (11 == variableId) {
            setSendProgress((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable me.vidu.mobile.db.model.DbMessage Message) {
        // Re-targets the slot 0 observer at the new message so that its property changes reach
        // onFieldChange.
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
     * Id 0 sets 0x1, like replacing the message. Id 18 maps to 0x8 and id 20 to 0x10, and both
     * fall inside mask 0x39 but not 0x21. For example, a change with id 18 re-reads send status,
     * receipt state and showMessageStatus and reruns bindMessageStatus, while the duration text is
     * left alone.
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
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so updates made during binding schedule a new
            // pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int messageSendStatus = 0;
        java.lang.String messageAudioMessageParseSecond = null;
        int messageReceiptState = 0;
        me.vidu.mobile.db.model.DbMessage message = mMessage;
        boolean messageShowMessageStatus = false;
        java.lang.String avatar = mAvatar;
        me.vidu.mobile.bean.message.AudioMessage messageAudioMessage = null;

        if ((dirtyFlags & 0x39L) != 0) {
                // With a null message, status 0, receipt state 0 and showMessageStatus false are
                // still passed to bindMessageStatus.
                if (message != null) {
                    // read message.sendStatus
                    messageSendStatus = message.getSendStatus();
                    // read message.receiptState
                    messageReceiptState = message.getReceiptState();
                    // read message.showMessageStatus()
                    messageShowMessageStatus = message.showMessageStatus();
                }
            // The audio part is fetched and parsed only on a new message or a full refresh. If the
            // message or its audio part is null, the text is set to null.
            if ((dirtyFlags & 0x21L) != 0) {
                if (message != null) {
                    // read message.getAudioMessage()
                    messageAudioMessage = message.getAudioMessage();
                }
                if (messageAudioMessage != null) {
                    // read message.audioMessage.parseSecond()
                    messageAudioMessageParseSecond = messageAudioMessage.parseSecond();
                }
            }
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // Runs when avatar bit 0x4 or full-refresh bit 0x20 is set. The avatar field is passed
            // even when null, together with the fixed 44 by 44 size arguments.
            FrescoBindingAdapter.bindAvatarRequest(this.avatarIv, avatar, 0.0f, 0.0f, 44.0f, 44.0f, true, 0, 0.0f);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, messageAudioMessageParseSecond);
        }
        if ((dirtyFlags & 0x39L) != 0) {
            MessageStatusBinding.bindMessageStatus(this.sendStatusIv, messageShowMessageStatus, messageSendStatus, messageReceiptState);
        }
        // Rebinds the stub's own binding only after the stub has been inflated.
        if (timeViewstub.getBinding() != null) {
            executeBindingsOn(timeViewstub.getBinding());
        }
    }
    public void setSendProgress(@Nullable java.lang.Integer SendProgress) {
        this.mSendProgress = SendProgress;
    }
    @Override
    public void setAvatar(@Nullable java.lang.String Avatar) {
        // Bit 0x4 reaches only mask 0x24, so a new avatar reloads the image without touching the
        // text or the status icon.
        this.mAvatar = Avatar;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
