/*
 * Shows one line of text from a DbMessage's TextGuardian, choosing the text meant for the sender
 * or for the receiver. setMessage and whole-object change notices set bit 0x1 and request a
 * rebind, and invalidateAll sets 0x2. executeBindings snapshots and clears the bits and checks
 * isMySend. It adds 0x8 for the sender side or 0x4 for the receiver side to its local copy and
 * fetches only that side's text. It sets that text on the text view, then runs the inflated time
 * stub's binding.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.R;

public class ItemTextChatTextGuardianBindingImpl extends ItemTextChatTextGuardianBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the view stub is looked up by id, in slot 2; the root and the text view in slots 0
        // and 1 are located by tag.
        sViewsWithIds.put(R.id.viewStub, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView1;

    public ItemTextChatTextGuardianBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTextChatTextGuardianBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, slot 0, holds the message registered in setMessage.
        super(bindingComponent, root, 1
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[2])
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (me.vidu.mobile.view.base.CustomTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.timeViewstub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside mask 0x3, so the first pass after construction runs even with no
                // message and sets the text to null.
                mDirtyFlags = 0x2L;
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
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable me.vidu.mobile.db.model.DbMessage Message) {
        // Re-registers slot 0 so the old message is no longer observed and the new one is.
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
     * Only id 0 counts as a change; a notice for any other single property of the message returns
     * false and leaves the text as it is.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean messageIsMySend = false;
        me.vidu.mobile.db.model.DbMessage message = mMessage;
        java.lang.String messageTextGuardianNotificationTextForSendUser = null;
        java.lang.String messageTextGuardianNotificationTextForReceiveUser = null;
        me.vidu.mobile.bean.message.TextGuardian messageTextGuardian = null;
        java.lang.String javaLangStringMIsMySendMessageTextGuardianNotificationTextForSendUserMessageTextGuardianNotificationTextForReceiveUser = null;

        // Bits 0x4 and 0x8 are added only to this local copy, after the setters' bits are taken,
        // so they shape this pass alone.
        if ((dirtyFlags & 0x3L) != 0) {

                if (message != null) {
                    // read message.isMySend
                    messageIsMySend = message.isMySend();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    // only the text for the current side is read below
                    if(messageIsMySend) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
        }
        // Example: after setMessage with isMySend true, the bits go from 0x1 to 0x9. 0x9 & 0xc is
        // 0x8, so only getNotificationTextForSendUser is called. A null message leaves isMySend
        // false and sets 0x4, and the text ends up null.
        if ((dirtyFlags & 0xcL) != 0) {

                if (message != null) {
                    // read message.textGuardian
                    messageTextGuardian = message.getTextGuardian();
                }

                if ((dirtyFlags & 0x8L) != 0) {
                    // read message.textGuardian.notificationTextForSendUser
                    messageTextGuardianNotificationTextForSendUser = ((messageTextGuardian != null) ? (messageTextGuardian.getNotificationTextForSendUser()) : (null));
                }
                if ((dirtyFlags & 0x4L) != 0) {
                    // read message.textGuardian.notificationTextForReceiveUser
                    messageTextGuardianNotificationTextForReceiveUser = ((messageTextGuardian != null) ? (messageTextGuardian.getNotificationTextForReceiveUser()) : (null));
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {
                // The pick uses the same boolean that chose the bit above, so the side that was
                // not read stays null and is never selected.
                javaLangStringMIsMySendMessageTextGuardianNotificationTextForSendUserMessageTextGuardianNotificationTextForReceiveUser = ((messageIsMySend) ? (messageTextGuardianNotificationTextForSendUser) : (messageTextGuardianNotificationTextForReceiveUser));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, javaLangStringMIsMySendMessageTextGuardianNotificationTextForSendUserMessageTextGuardianNotificationTextForReceiveUser);
        }
        // Runs the time stub's own binding only once the stub has been inflated.
        if (timeViewstub.getBinding() != null) {
            androidx.databinding.ViewDataBinding.executeBindingsOn(timeViewstub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
