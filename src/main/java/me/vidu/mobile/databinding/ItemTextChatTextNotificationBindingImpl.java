/*
 * Shows one line of text from a DbMessage's TextNotification, picking the text for the sending
 * side or the receiving side of the message. setMessage and whole-object notices mark bit 0x1,
 * invalidateAll marks 0x2, and each requests a rebind. executeBindings takes and clears those bits
 * and reads isMySend. It widens its local copy with 0x8 or 0x4 so that only one side's text is
 * fetched, and writes that text to the text view. Last, it runs the time stub's binding if the
 * stub is inflated.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.R;

public class ItemTextChatTextNotificationBindingImpl extends ItemTextChatTextNotificationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 2 is the view stub found by id; slots 0 and 1 are found by tag, three slots in all.
        sViewsWithIds.put(R.id.viewStub, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView1;

    public ItemTextChatTextNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTextChatTextNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
                // 0x2 is inside mask 0x3, so the pass queued by the constructor sets the text, to
                // null while no message is set.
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
        // Registering before storing keeps slot 0 observing whichever message is current;
        // replacing the message stops callbacks from the old one.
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
     * Only fieldId 0 marks the row dirty; a notice for one specific property returns false. The
     * shown text changes only on such a full notice, setMessage or invalidateAll.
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
        me.vidu.mobile.db.model.DbMessage message = mMessage;
        java.lang.String messageTextNotificationNotificationTextForSendUser = null;
        java.lang.String messageTextNotificationNotificationTextForReceiveUser = null;
        java.lang.String messageIsMySend = null;
        me.vidu.mobile.bean.message.TextNotification messageTextNotification = null;
        boolean javaLangBooleanMessageIsMySend = false;

        // Here messageIsMySend holds the chosen String; the boolean is
        // javaLangBooleanMessageIsMySend, which stays false for a null message.
        if ((dirtyFlags & 0x3L) != 0) {


                if (message != null) {
                    // read message.isMySend
                    javaLangBooleanMessageIsMySend = message.isMySend();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    // only the text for the current side is read below
                    if(javaLangBooleanMessageIsMySend) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
        }
        // Example: a message with isMySend false turns 0x1 into 0x5; 0x5 & 0xc is 0x4, so only
        // getNotificationTextForReceiveUser runs. A null TextNotification yields null for either
        // side.
        if ((dirtyFlags & 0xcL) != 0) {

                if (message != null) {
                    // read message.textNotification
                    messageTextNotification = message.getTextNotification();
                }

                if ((dirtyFlags & 0x8L) != 0) {
                    // read message.textNotification.notificationTextForSendUser
                    messageTextNotificationNotificationTextForSendUser = ((messageTextNotification != null) ? (messageTextNotification.getNotificationTextForSendUser()) : (null));
                }
                if ((dirtyFlags & 0x4L) != 0) {
                    // read message.textNotification.notificationTextForReceiveUser
                    messageTextNotificationNotificationTextForReceiveUser = ((messageTextNotification != null) ? (messageTextNotification.getNotificationTextForReceiveUser()) : (null));
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {
                // Selects by the same boolean that set the bit, so it always takes the side that
                // was actually read.
                messageIsMySend = ((javaLangBooleanMessageIsMySend) ? (messageTextNotificationNotificationTextForSendUser) : (messageTextNotificationNotificationTextForReceiveUser));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, messageIsMySend);
        }
        // The nested time binding is refreshed synchronously after this one, and skipped while the
        // stub is not inflated.
        if (timeViewstub.getBinding() != null) {
            androidx.databinding.ViewDataBinding.executeBindingsOn(timeViewstub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
