/*
 * Applies a ChatText's friend request maximum width to the request text view; nothing else in the
 * row takes a bound value. The ChatText is observed in slot 0, so both setChatText and a
 * whole-object change set bit 0x1, while bit 0x2 marks a full invalidation. executeBindings writes
 * the width whenever either bit is set.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.R;

public class ItemChatFriendRequestBindingImpl extends ItemChatFriendRequestBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avatarImage, 2);
        // The avatar and action icon are found by id at indices 2 and 3, which gives an array size
        // of 4 together with the root at 0 and the request text at 1.
        sViewsWithIds.put(R.id.actionIcon, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemChatFriendRequestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemChatFriendRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        this.requestText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setChatText((me.vidu.mobile.bean.chat.ChatText) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChatText(@Nullable me.vidu.mobile.bean.chat.ChatText ChatText) {
        // This re-points the slot-0 observer to the new ChatText, so its changes reach
        // onChatTextChanged; a null value clears the slot.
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
                return onChatTextChanged((me.vidu.mobile.bean.chat.ChatText) object, fieldId);
        }
        return false;
    }
    private boolean onChatTextChanged(me.vidu.mobile.bean.chat.ChatText Object, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change (field 0) re-marks the text dirty; any other field id
            // returns false.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int chatTextSentByMeMaxWidthDpToPixelsIntMaxWidth = 0;
        me.vidu.mobile.bean.chat.ChatText chatText = this.chatText;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no ChatText the width stays 0, and 0 is what gets passed to setMaxWidth.
                if (chatText != null) {
                    // read chatText.friendRequestMaxWidth
                    chatTextSentByMeMaxWidthDpToPixelsIntMaxWidth = chatText.getFriendRequestMaxWidth();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.requestText.setMaxWidth(chatTextSentByMeMaxWidthDpToPixelsIntMaxWidth);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
