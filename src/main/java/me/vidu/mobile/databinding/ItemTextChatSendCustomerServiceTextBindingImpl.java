/*
 * Binds a sent customer-service text chat row: a DbMessage and an avatar string drive the avatar
 * image, the text view's content and maximum width, and the send-status icon. Setters and
 * observable-field callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock and updates only the views whose mask
 * intersects them. Registering the message at local slot 0 is what routes its property changes
 * into onChangeMessage. The time stub's binding, once inflated, is re-executed at the end of every
 * pass.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.vidu.mobile.R;

import app.binding.FrescoBindingAdapter;
import app.binding.MessageStatusBinding;

public class ItemTextChatSendCustomerServiceTextBindingImpl extends ItemTextChatSendCustomerServiceTextBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // mapBindings places the view with R.id.my_binding_stub at index 4 of the bindings array,
        // which the private constructor wraps as timeViewstub.
        sViewsWithIds.put(R.id.my_binding_stub, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemTextChatSendCustomerServiceTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the bindings array size: the root layout at 0, the avatar, content and status views
        // at 1 to 3, and the stub at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemTextChatSendCustomerServiceTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots this binding tracks; slot 0 is the one
        // setMessage registers the message in.
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
            );
        this.avatarIv.setTag(null);
        this.contentTv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sendStatusIv.setTag(null);
        this.timeViewstub.setContainingBinding(this);
        setRootTag(root);
        // Called last, after every view field is assigned, so the first pass sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing replaces any bits. 0x40 lies in every mask
                // executeBindings tests (0x79, 0x71, 0x49, 0x41, 0x44), so the next pass rebinds
                // every view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones starting value; only
            // executeBindings resets it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false so the caller can tell the variable is not part of this
        // layout; a value of the wrong type for a known id throws ClassCastException at the cast.
        if (12 == variableId) {
            setMessage((me.vidu.mobile.db.model.DbMessage) variable);
        }
        else if (11 == variableId) {
            setMaxWidth((java.lang.Integer) variable);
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
        // Registering at slot 0 attaches a listener to the new message, so its later property
        // changes reach onFieldChange. A null message is accepted, and every read in
        // executeBindings then falls back to 0, false or null.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setMaxWidth(@Nullable java.lang.Integer MaxWidth) {
        // Only stores the value: it sets no dirty bit and requests no rebind, and executeBindings
        // never reads this field; the text view's maximum width comes from the message.
        this.mSendProgress = MaxWidth;
    }
    @Override
    public void setAvatar(@Nullable java.lang.String Avatar) {
        this.mAvatar = Avatar;
        synchronized(this) {
            // Bit 0x4 intersects only mask 0x44, so an avatar change reloads the avatar image and
            // leaves the other views untouched.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable, so any other slot id returns false and
                // causes no rebind.
                return onChangeMessage((me.vidu.mobile.db.model.DbMessage) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(me.vidu.mobile.db.model.DbMessage Message, int fieldId) {
        // fieldId 0 signals that the whole object changed and sets the same bit as replacing the
        // message. Each listed field sets its own bit so only the views that depend on it update.
        // Returning true tells the base class a rebind is needed.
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
        synchronized(this) {
            // Copying and zeroing under the lock means a setter or field change arriving during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.vidu.mobile.db.model.DbMessage Message = mMessage;
        int messageTextMaxWidth = 0;
        int messageSendStatus = 0;
        java.lang.String contentToStringPre = null;
        boolean messageShowMessageStatus = false;
        java.lang.String Avatar = mAvatar;
        int messageReceiptState = 0;

        // 0x79 is the union of the three message masks below, so the message is read only if at
        // least one of those groups needs it.
        if ((dirtyFlags & 0x79L) != 0) {


            if (((dirtyFlags & 0x71L) != 0)) {
                    // Status values are read on replacement (0x1), invalidation (0x40), or a field
                    // 18 or 20 change (0x10, 0x20); with no message, status and receipt stay 0 and
                    // showMessageStatus stays false.
                    if (Message != null) {
                        // read message.sendStatus
                        messageSendStatus = Message.getSendStatus();
                        // read message.receiptState
                        messageReceiptState = Message.getReceiptState();
                        // read message.showMessageStatus()
                        messageShowMessageStatus = Message.showMessageStatus();
                    }
            }
            // Content is also re-read when field 6 changes (0x8), besides replacement or
            // invalidation.
            if (((dirtyFlags & 0x49L) != 0)) {

                    if (Message != null) {
                        // read message.content
                        contentToStringPre = Message.getContent();
                    }
            }
            // The maximum width depends on no observed field, so it is recomputed only on
            // replacement or invalidation (0x41).
            if (((dirtyFlags & 0x41L) != 0)) {

                    if (Message != null) {
                        // read message.textChatSendCustomerServiceTextMaxWidth
                        messageTextMaxWidth = Message.getTextChatSendCustomerServiceTextMaxWidth();
                    }
            }
        }

        if ((dirtyFlags & 0x44L) != 0) {

            // The avatar string is passed as is, null included, together with fixed numeric
            // arguments.
            FrescoBindingAdapter.bindAvatarRequest(this.avatarIv, Avatar, 0f, 0f, 44f, 44f, true, 0, 0f);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            // With no message this is 0.
            this.contentTv.setMaxWidth(messageTextMaxWidth);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // The content is null when there is no message.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTv, contentToStringPre);
        }
        if ((dirtyFlags & 0x71L) != 0) {

            MessageStatusBinding.bindMessageStatus(this.sendStatusIv, messageShowMessageStatus, messageSendStatus, messageReceiptState);
        }
        // getBinding returns null until the stub is inflated, so the time row is rebound only once
        // it exists, and then in the same pass as this row.
        if (this.timeViewstub.getBinding() != null) {
            executeBindingsOn(this.timeViewstub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): sendProgress
        flag 2 (0x4L): avatar
        flag 3 (0x8L): message field 6
        flag 4 (0x10L): message field 18
        flag 5 (0x20L): message field 20
        flag 6 (0x40L): null
    flag mapping end*/
}
