/*
 * Binds one received text chat row to a message object. It shows either the translation or the
 * original content, limits the text width, and shows or hides a VIP badge. setMessage and
 * onMessageChanged set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock and writes only the views whose inputs changed. The message is
 * observed through local field slot 0, so its property changes reach onFieldChange, and an
 * inflated time stub is rebound in the same pass.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemTextChatReceiveTextBindingImpl extends ItemTextChatReceiveTextBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Two view ids are looked up and mapped to slots 3 (the stub) and 4 (the drawee view
        // passed first to the base). Slots 0 to 2 are the views found through binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362888, 3);
        sViewsWithIds.put(2131361916, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemTextChatReceiveTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, 0 to 4, one for each view this binding holds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemTextChatReceiveTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields. It matches slot 0, which setMessage
        // registers and onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[2]
            , new ViewStubProxy((ViewStub) bindings[3])
            , (android.widget.ImageView) bindings[1]
            );
        // Tags are cleared once the views have been mapped into the bindings array.
        this.contentTv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the stub to this binding so that the stub's own binding, once inflated, has a
        // parent.
        this.timeViewstub.setContainingBinding(this);
        this.vipBadge.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes every view, even before any message is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit. It replaces any bits already pending, and
                // executeBindings tests it through masks 0x11 and 0x1f.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the all-ones start value.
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
        // Only variable id 12 belongs to this layout. Any other id returns false so the caller can
        // tell the variable was not taken.
        if (12 == variableId) {
            setMessage((me.vidu.mobile.db.model.DbMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable me.vidu.mobile.db.model.DbMessage Message) {
        // Moves the observer in local slot 0 from the old message to this one, so later property
        // changes arrive at onFieldChange.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            // Bit 0x1 means the whole message changed, and it is part of every mask in
            // executeBindings.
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
     * Maps a property id of the observed message to its own bit: 0 to 0x1, 22 to 0x2, 28 to 0x4
     * and 6 to 0x8. A true result asks for a rebind, and other ids are ignored. For example, id 28
     * sets 0x4, which passes mask 0x1f but not 0x11, so only the shown text is recomputed.
     */
    private boolean onMessageChanged(me.vidu.mobile.db.model.DbMessage Message, int fieldId) {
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
            // Takes and clears the bits under the lock. A change that arrives while views are
            // being written then sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageTranslation = null;
        int messageTextChatReceiveTextMaxWidth = 0;
        java.lang.String messageContent = null;
        me.vidu.mobile.db.model.DbMessage message = mMessage;
        boolean messageShowTranslation = false;
        java.lang.String messageDisplayText = null;
        boolean messageSendUserIsVip = false;
        int messageSendUserIsVipVisibility = 0;

        if ((dirtyFlags & 0x1fL) != 0) {
            // VIP state and max width are re-read only on a new message or a full refresh. With a
            // null message they fall back to false and 0, which hides the badge.
            if ((dirtyFlags & 0x11L) != 0) {
                if (message != null) {
                    // read message.sendUserIsVip
                    messageSendUserIsVip = message.getSendUserIsVip();
                    // read message.textChatReceiveTextMaxWidth
                    messageTextChatReceiveTextMaxWidth = message.getTextChatReceiveTextMaxWidth();
                }
                if(messageSendUserIsVip) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
                // read messageSendUserIsVip ? View.VISIBLE : View.GONE
                messageSendUserIsVipVisibility = (messageSendUserIsVip) ? View.VISIBLE : View.GONE;
            }

            if (message != null) {
                // read message.showTranslation
                messageShowTranslation = message.getShowTranslation();
            }
            // The chosen branch is recorded in local bit 0x100 or 0x80, so only the string that
            // will be shown is read. For example, showTranslation true sets 0x100, the translation
            // is read, and the content stays null.
            if(messageShowTranslation) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }
        if ((dirtyFlags & 0x100L) != 0) {
            if (message != null) {
                // read message.translation
                messageTranslation = message.getTranslation();
            }
        }
        if ((dirtyFlags & 0x80L) != 0) {
            if (message != null) {
                // read message.content
                messageContent = message.getContent();
            }
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            // With a null message, showTranslation stays false and the content stays null, so the
            // text view is set to null.
            messageDisplayText = messageShowTranslation ? messageTranslation : messageContent;
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.contentTv.setMaxWidth(messageTextChatReceiveTextMaxWidth);
            this.vipBadge.setVisibility(messageSendUserIsVipVisibility);
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            TextViewBindingAdapter.setText(this.contentTv, messageDisplayText);
        }
        // The time stub's own binding is rebound only after the stub has been inflated.
        if (timeViewstub.getBinding() != null) {
            executeBindingsOn(timeViewstub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
