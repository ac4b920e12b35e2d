/*
 * Binds a DbMessage to a notification text item with five dirty bits: 0x1 for a new or wholly
 * changed message, 0x2, 0x4 and 0x8 for three specific field ids on the message, and 0x10 for a
 * full invalidate. Any of these recomputes contentTv's text, but only 0x1 or 0x10 re-reads the max
 * width. During the pass, the local bits 0x40 and 0x20 pick whether the translation or the content
 * is read.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a DbMessage to a notification text item. It sets contentTv's max width and its text,
 * which is the translation or the content depending on showTranslation.
 */
public class ItemTextChatReceiveNotificationTextBindingImpl extends ItemTextChatReceiveNotificationTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root and slot 1 is contentTv, so these ids take slots 2 and 3. That
        // gives 4 slots in total.
        sViewsWithIds.put(me.vidu.mobile.R.id.image_view, 2);
        sViewsWithIds.put(me.vidu.mobile.R.id.annotation_view, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemTextChatReceiveNotificationTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemTextChatReceiveNotificationTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The annotation_view slot becomes iconView, slot 1 becomes contentTv, and the image_view
        // slot becomes the ViewStub.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[1]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[2])
            );
        this.contentTv.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeViewstub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 passes both the 0x1f and the 0x11 masks, so a full invalidate refreshes
                // both the width and the text.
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
        // Only variable id 12 is accepted; any other id returns false.
        if (12 == variableId) {
            setMessage((me.vidu.mobile.db.model.DbMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable me.vidu.mobile.db.model.DbMessage Message) {
        // Moves the change listener for local field 0 onto the new message, so its field-level
        // changes reach onChangeMessage.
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
        // Each listed field id sets its own bit, and any id not listed returns false; all four
        // bits fall inside the 0x1f text mask.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 6) {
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
            // Clearing under the lock means changes arriving mid-pass set fresh bits for the next
            // rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int messageTextChatReceiveNotificationTextMaxWidth = 0;
        java.lang.String messageTranslation = null;
        boolean messageShowTranslation = false;
        java.lang.String messageContent = null;
        me.vidu.mobile.db.model.DbMessage message = this.mMessage;

        // For example, a change with field id 22 gives 0x2: the showTranslation flag is re-read,
        // the 0x11 width step is skipped, and only the text is reset.
        if ((dirtyFlags & 0x1fL) != 0) {

                // The max width is read only for a new message or a full invalidate, not for the
                // field-level changes.
                if ((dirtyFlags & 0x11L) != 0 && message != null) {
                    // read message.textChatReceiveNotificationTextMaxWidth
                    messageTextChatReceiveNotificationTextMaxWidth = message.getTextChatReceiveNotificationTextMaxWidth();
                }
                if (message != null) {
                    // read message.showTranslation
                    messageShowTranslation = message.getShowTranslation();
                }
                if((dirtyFlags & 0x1fL) != 0) {
                    // 0x40 or 0x20 is set only on the local copy, to choose which of the two
                    // strings is read below; the other string stays null.
                    if(messageShowTranslation) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
        }
        // If showTranslation is true, only the translation is read, and the ternary below sets
        // contentTv to it; the content getter is never called.
        if ((dirtyFlags & 0x40L) != 0 && message != null) {
                // read message.translation
                messageTranslation = message.getTranslation();
        }
        if ((dirtyFlags & 0x20L) != 0 && message != null) {
                // read message.content
                messageContent = message.getContent();
        }
        // With a null message, showTranslation is false and the content is null, so contentTv
        // gets null text.
        if ((dirtyFlags & 0x1fL) != 0) {

                // read (showTranslation) ? (translation) : (content)
                messageContent = ((messageShowTranslation) ? (messageTranslation) : (messageContent));
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // setMaxWidth is applied before the text is set.
            this.contentTv.setMaxWidth(messageTextChatReceiveNotificationTextMaxWidth);
        }
        if ((dirtyFlags & 0x1fL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTv, messageContent);
        }
        if (this.timeViewstub.getBinding() != null) {
            // The stub's binding appears only after inflation and is then refreshed in the same
            // pass.
            executeBindingsOn(this.timeViewstub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
