/*
 * Binds a ChatText to a private mode invitation item; the only data-driven effect is messageView's
 * maximum width, taken from getPrivateModeInvitationMaxWidth. setChatText or setVariable stores
 * and observes the item, and its change notices set bits in mDirtyFlags. executeBindings reads and
 * clears those bits under the lock and writes the width. The constructor maps four views and calls
 * invalidateAll, so the width is written once even before any item is set.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemChatPrivateModeInvationBindingImpl extends ItemChatPrivateModeInvationBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // view ids mapped to their binding index
        sViewsWithIds = new android.util.SparseIntArray();
        // Indices 2 and 3, passed as iconView and badgeView, are found through this table; indices
        // 0 and 1 are the views whose tags the constructor clears.
        sViewsWithIds.put(2131361811, 2);
        sViewsWithIds.put(2131362657, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemChatPrivateModeInvationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped, 0 to 3, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemChatPrivateModeInvationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] becomes iconView, [1] messageView and [3] badgeView, in the base
        // constructor's order; 1 is the single observed field, the ChatText in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        this.messageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 alone is enough, since it passes the 0x3 test that guards both
                // steps of executeBindings.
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
        // Only id 12 sets the item; any other id returns false.
        if (12 == variableId) {
            setChatText((me.vidu.mobile.bean.chat.ChatText) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChatText(@Nullable me.vidu.mobile.bean.chat.ChatText ChatText) {
        // Slot 0 observation lets this item's notices reach onFieldChange, which maps slot 0 to
        // onChatChatText.
        updateRegistration(0, ChatText);
        this.mChatText = ChatText;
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
     * Only fieldId 0 marks the width stale; notices for other property ids return false and
     * request no rebind.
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
            // The copy and reset happen in one locked step, so a notice that arrives during the
            // pass leaves its bit set for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int chatTextGetPrivateModeInvitationMaxWidth = 0;
        me.vidu.mobile.bean.chat.ChatText chatText = mChatText;

        // Example: a ChatText notice with fieldId 0 sets 0x1, and 0x1 & 0x3 is nonzero, so the
        // width is read again; a null chatText yields 0.
        if ((dirtyFlags & 0x3L) != 0) {



                if (chatText != null) {
                    // read chatText.privateModeInvitationMaxWidth
                    chatTextGetPrivateModeInvitationMaxWidth = chatText.getPrivateModeInvitationMaxWidth();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The width is written even when it is the default 0 from a null item.
            this.messageView.setMaxWidth(chatTextGetPrivateModeInvitationMaxWidth);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chatText
        flag 1 (0x2L): null
    flag mapping end*/
}
