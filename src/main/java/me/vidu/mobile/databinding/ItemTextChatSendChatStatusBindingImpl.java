/*
 * Binds a sent chat status row: the avatar image and a text view showing the content of the
 * message's chat status, with a width limit taken from the message. Setters and the message
 * observer set bits in mDirtyFlags and request a rebind. executeBindings takes and clears those
 * bits and writes the avatar or the text only when their mask matches. Here only a whole-message
 * change, property id 0, of the observed message causes a rebind.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewStubProxy;

import app.binding.FrescoBindingAdapter;

public class ItemTextChatSendChatStatusBindingImpl extends ItemTextChatSendChatStatusBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the stub is looked up by id, into slot 3. Slots 0 to 2 are tagged views.
        sViewsWithIds.put(2131362888, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemTextChatSendChatStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemTextChatSendChatStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[2]
            , new ViewStubProxy((ViewStub) bindings[3])
            );
        this.avatarIv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        this.timeViewstub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit and lies in both masks, 0x9 and 0xc.
                mDirtyFlags = 0x8L;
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
     * Only property id 0 sets a bit. A change to any other single property returns false and
     * leaves the row unchanged.
     */
    private boolean onMessageChanged(me.vidu.mobile.db.model.DbMessage Message, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        me.vidu.mobile.bean.message.ChatStatus messageChatStatus = null;
        int messageTextChatSendChatStatusMaxWidth = 0;
        java.lang.String contentTextJavaLangStringTrueMessageChatStatusContent = null;
        me.vidu.mobile.db.model.DbMessage message = mMessage;
        java.lang.String avatar = mAvatar;

        // Mask 0x9 means a new message or a full refresh. With a null message, or a null chat
        // status, the text is set to null. The max width falls to 0 only when the message itself
        // is null.
        if ((dirtyFlags & 0x9L) != 0) {
                if (message != null) {
                    // read message.chatStatus
                    messageChatStatus = message.getChatStatus();
                    // read message.textChatSendChatStatusMaxWidth
                    messageTextChatSendChatStatusMaxWidth = message.getTextChatSendChatStatusMaxWidth();
                }

                if (messageChatStatus != null) {
                    // read messageChatStatus.getContent(true)
                    contentTextJavaLangStringTrueMessageChatStatusContent = messageChatStatus.getContent(true);
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Mask 0xc means avatar bit 0x4 or a full refresh.
            FrescoBindingAdapter.bindAvatarRequest(this.avatarIv, avatar, 0.0f, 0.0f, 44.0f, 44.0f, true, 0, 0.0f);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.textView.setMaxWidth(messageTextChatSendChatStatusMaxWidth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, contentTextJavaLangStringTrueMessageChatStatusContent);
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
        // Bit 0x4 reaches only mask 0xc, so a new avatar does not rebuild the text.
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
