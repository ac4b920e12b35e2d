/*
 * Binds a received DbMessage to contentTv: the view's max width comes from
 * getTextChatReceiveTextMaxWidth, and its text is the translation or the content, chosen by
 * getShowTranslation. setMessage registers the message as the one observed object and sets a flag,
 * and property notifications from the message set flags through onFieldChange. executeBindings
 * takes and clears the flags under the lock, reapplies both view properties when any flag is set,
 * and then runs the inflated time stub's binding if one exists.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemTextChatReceiveCustomerServiceTextBindingImpl extends ItemTextChatReceiveCustomerServiceTextBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 2 of the bindings array; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.vidu.mobile.R.id.content_tv, 1);
        sViewsWithIds.put(me.vidu.mobile.R.id.time_viewstub, 2);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public ItemTextChatReceiveCustomerServiceTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTextChatReceiveCustomerServiceTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 means the message is observed in local field slot 0.
        super(bindingComponent, root, 1
            , (me.vidu.mobile.view.base.CustomTextView) bindings[1]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[2])
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        this.timeViewstub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is a full rebind; 0x1 the message, 0x2 its translation (properties 22 showTranslation, 28 translation).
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
        // Variable id 12 is the message; other ids are refused with false.
        if (12 == variableId) {
            setMessage((me.vidu.mobile.db.model.DbMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable me.vidu.mobile.db.model.DbMessage Message) {
        // Drops the previous message's listener and registers one on the new message, so its
        // property notifications arrive at onFieldChange slot 0.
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
                return onChangeMessage((me.vidu.mobile.db.model.DbMessage) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(me.vidu.mobile.db.model.DbMessage Message, int fieldId) {
        // Id 0 means the whole object changed and sets 0x1, while ids 22 and 28 set 0x2. Any other
        // property id returns false, so that change on its own does not refresh contentTv.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 22 || fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        int messageTextChatReceiveTextMaxWidth = 0;
        java.lang.String messageContent = null;
        me.vidu.mobile.db.model.DbMessage message = this.mMessage;

        // With no message, the width stays 0 and the text stays null. Example: if showTranslation
        // is true, translation is "hola" and content is "hello", the view gets "hola"; if
        // showTranslation is false, it gets "hello".
        if ((dirtyFlags & 0x7L) != 0 && message != null) {
                // read message.textChatReceiveTextMaxWidth
                messageTextChatReceiveTextMaxWidth = message.getTextChatReceiveTextMaxWidth();
                // read (showTranslation) ? (translation) : (content)
                messageContent = message.getShowTranslation() ? message.getTranslation() : message.getContent();
        }
        // All three flags share the 0x7 mask, so a translation change (0x2) reapplies the width as
        // well as the text.
        if ((dirtyFlags & 0x7L) != 0) {

            // setMaxWidth takes pixels, and a null message passes 0 here.
            this.contentTv.setMaxWidth(messageTextChatReceiveTextMaxWidth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTv, messageContent);
        }
        // The inflated time stub's binding runs its pending work inside this pass; before
        // inflation getBinding is null and the step is skipped.
        if (timeViewstub.getBinding() != null) {
            executeBindingsOn(timeViewstub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
