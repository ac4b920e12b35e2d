/*
 * Binds a ChatText to a sent web-chat row: one text view gets the chat's content and a maximum
 * width from the chat, with no choice between translation and original. The setter and change
 * callback mark bits in mDirtyFlags and request a rebind, and executeBindings consumes them.
 */
package me.vidu.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemChatTextSendWebBindingImpl extends ItemChatTextSendWebBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // dirty bits: 0x1 chat, 0x2 chat property, 0x4 full rebind
    private long mDirtyFlags = -1L;
    public ItemChatTextSendWebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root layout at 0 and the text view at 1, with no includes and no id-only
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemChatTextSendWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the chat.
        super(bindingComponent, root, 1
            , (me.vidu.mobile.view.base.CustomTextView) bindings[1]
            );
        this.contentText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks 0x7 and 0x5, so the first pass sets width and text.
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
            if (12 == variableId) {
                setChat((me.vidu.mobile.bean.chat.ChatText) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setChat(@Nullable me.vidu.mobile.bean.chat.ChatText Chat) {
        updateRegistration(0, Chat);
        this.mChat = Chat;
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
    private boolean onChatTextChanged(me.vidu.mobile.bean.chat.ChatText Chat, int fieldId) {
        // Field id 0 (whole object) marks 0x1 and redoes width and text; field id 6 marks 0x2,
        // which only the 0x7 text mask tests.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 6) {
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
        // Flags are read and cleared together under the lock so changes arriving during binding
        // are kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String chatContent = null;
        int chatWebSendTextMaxWidth = 0;
        me.vidu.mobile.bean.chat.ChatText chat = mChat;

        if ((dirtyFlags & 0x7L) != 0) {
                // 0x5 is chat or full rebind, while the content is read for any dirty bit.
                if ((dirtyFlags & 0x5L) != 0 && chat != null) {
                    chatWebSendTextMaxWidth = chat.getWebSendTextMaxWidth();
                }
                if (chat != null) {
                    chatContent = chat.getContent();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
                // With no chat, width 0 and null text are what the view receives.
                this.contentText.setMaxWidth(chatWebSendTextMaxWidth);
        }
        if ((dirtyFlags & 0x7L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, chatContent);
        }
    }
}
