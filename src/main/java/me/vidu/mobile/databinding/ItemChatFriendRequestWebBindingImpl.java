/*
 * Binds a ChatText to a chat item layout; its only data-driven effect is the maximum width of
 * requestText, read from getFriendRequestWebMaxWidth. A new item arrives through setChatText or
 * setVariable, or the registered ChatText sends a change notice; either way a bit is ORed into
 * mDirtyFlags and a rebind is requested. executeBindings later takes and clears those bits under
 * the object lock, then pushes the width to the view. The constructor maps four views from the
 * root and calls invalidateAll, so the first pass runs even before any ChatText is set.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemChatFriendRequestWebBindingImpl extends ItemChatFriendRequestWebBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // view ids mapped to their binding index
        sViewsWithIds = new android.util.SparseIntArray();
        // Views at indices 2 and 3 are resolved through this table, while indices 0 and 1 are the
        // views whose tags the constructor clears.
        sViewsWithIds.put(2131361811, 2);
        sViewsWithIds.put(2131362657, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemChatFriendRequestWebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the size of the bindings array that mapBindings fills, and indices 0 to 3 are
        // cast in the private constructor, so adding a view means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemChatFriendRequestWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; slot 0 is the ChatText registered in
        // setChatText.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.requestText.setTag(null);
        setRootTag(root);
        // Bit 0x2 lies inside the 0x3 mask, so the first executeBindings writes the width even
        // with no ChatText, using 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR, because the single bit 0x2 already
                // passes every 0x3 check in executeBindings.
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
        // Only variable id 12 is accepted; any other id returns false and leaves the binding
        // untouched.
        if (12 == variableId) {
            setChatText((me.vidu.mobile.bean.chat.ChatText) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChatText(@Nullable me.vidu.mobile.bean.chat.ChatText ChatText) {
        // Registering in local slot 0 routes this object's change notices to onFieldChange, where
        // case 0 handles them.
        updateRegistration(0, ChatText);
        this.chatText = ChatText;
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
                return onChatChatText((me.vidu.mobile.bean.chat.ChatText) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the width stale; any other property id returns false and causes no
     * rebind.
     */
    private boolean onChatChatText(me.vidu.mobile.bean.chat.ChatText ChatText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared in one locked step, so a change that lands while
            // views are being written sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int chatTextGetFriendRequestWebMaxWidth = 0;
        me.vidu.mobile.bean.chat.ChatText chatText = this.chatText;

        // Example: after setChatText the flags are 0x1, and 0x1 & 0x3 is nonzero, so the width is
        // read again; a null chatText leaves it at 0, and that 0 is still written to requestText.
        if ((dirtyFlags & 0x3L) != 0) {



                if (chatText != null) {
                    // read chatText.friendRequestWebMaxWidth
                    chatTextGetFriendRequestWebMaxWidth = chatText.getFriendRequestWebMaxWidth();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.requestText.setMaxWidth(chatTextGetFriendRequestWebMaxWidth);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chatText
        flag 1 (0x2L): null
    flag mapping end*/
}
