/*
 * Binds a ChatText to a received web-chat row with one text view, showing either the translation
 * or the original content, capped at a width the chat supplies. setChat and onChatTextChanged OR
 * bits into mDirtyFlags and request a rebind; executeBindings takes and clears them, then applies
 * width and text by which bits are set. Only the chat is observed, as local field 0.
 */
package me.vidu.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.bean.chat.ChatText;

public class ItemChatTextReceiveWebBindingImpl extends ItemChatTextReceiveWebBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null because the layout has no includes and no id-only views; mapBindings needs
        // just two slots, the root and the text view.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // dirty bits: 0x1 chat, 0x2/0x4/0x8 chat properties, 0x10 full rebind; higher bits are derived
    private long mDirtyFlags = -1L;
    public ItemChatTextReceiveWebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemChatTextReceiveWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
                // 0x10 lies in both masks used later, 0x1f and 0x11, so width and text are both
                // rewritten.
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
            // Variable id 12 is the chat; any other id returns false.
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
        // Field ids 22, 28 and 6 set 0x2, 0x4 and 0x8; each lies in 0x1f but outside 0x11, so they
        // redo only the text, not the width.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean chatShowTranslation = false;
        java.lang.String chatContent = null;
        int chatWebReceiveTextMaxWidth = 0;
        me.vidu.mobile.bean.chat.ChatText chat = mChat;

        if ((dirtyFlags & 0x1fL) != 0) {
            // Only a new chat, a whole-object change or a full rebind re-reads the width; a null
            // chat yields 0.
            if ((dirtyFlags & 0x11L) != 0 && chat != null) {
                chatWebReceiveTextMaxWidth = chat.getWebReceiveTextMaxWidth();
            }
            // showTranslation is read for any dirty bit and picks the derived bit: 0x40 for
            // translation, 0x20 for original content.
            if (chat != null) {
                chatShowTranslation = chat.isShowTranslation();
            }
            if ((dirtyFlags & 0x1fL) != 0) {
                if (chatShowTranslation) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
        }
        // Only the chosen text is fetched: with isShowTranslation true, 0x40 is set,
        // getTranslation is read, chatText stays null and the view shows the translation.
        java.lang.String chatTranslation = (dirtyFlags & 0x40L) != 0 && chat != null ? chat.getTranslation() : null;
        java.lang.String chatText = (dirtyFlags & 0x20L) != 0 && chat != null ? chat.getContent() : null;
        if ((dirtyFlags & 0x1fL) != 0) {
            chatContent = chatShowTranslation ? chatTranslation : chatText;
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.contentText.setMaxWidth(chatWebReceiveTextMaxWidth);
        }
        if ((dirtyFlags & 0x1fL) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, chatContent);
        }
    }
}
