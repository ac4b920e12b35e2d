/*
 * Binds one observable ChatText to the layout's only view, a CustomTextView at the root. Setting
 * the variable or a change the ChatText reports marks dirty bits, and the framework later calls
 * executeBindings. That method reads the dirty bits, recomputes only what they cover and pushes
 * the text and max width to the view.
 */
package me.vidu.mobile.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import me.vidu.mobile.bean.chat.ChatText;

/**
 * Binds one ChatText to the root CustomTextView. It shows the translation, or the content when the
 * translation is null or empty, and applies the result max width.
 */
public class ItemVoiceTranslateResultBindingImpl extends ItemVoiceTranslateResultBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // dirty flags: 0x1 chatText, 0x2 and 0x4 chatText fields, 0x8 all; 0x10 and 0x20 pick the shown text
    private long mDirtyFlags = -1L;
    /**
     * Creates an instance of <code>ItemVoiceTranslateResultBindingImpl</code>.
     *
     * @param bindingComponent The binding component responsible for internal binding between the
     * generated code and the View Binding framework, or {@code null} for default two-way binding.
     * @param root The root of the View hierarchy being bound.
     */
    public ItemVoiceTranslateResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // With no includes and no id map, mapBindings fills the one-slot array, and slot 0 is the
        // root CustomTextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemVoiceTranslateResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (me.vidu.mobile.view.base.CustomTextView) bindings[0]
            );
        // The tag only serves to find the view during mapping, so it is cleared; then
        // invalidateAll makes the first pass bind everything.
        this.contentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 alone is enough for a full rebind, because both masks tested in executeBindings
            // (0xf and 0x9) contain it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 12 is the only one this layout accepts; any other id returns false.
        if (12 == variableId) {
            setChatText((me.vidu.mobile.bean.chat.ChatText) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChatText(@Nullable me.vidu.mobile.bean.chat.ChatText ChatText) {
        // Registers the new object in local slot 0 so its property changes arrive at onFieldChange
        // with localFieldId 0.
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
                return onChatTextChanged((me.vidu.mobile.bean.chat.ChatText) object, fieldId);
        }
        return false;
    }
    private boolean onChatTextChanged(me.vidu.mobile.bean.chat.ChatText ChatText, int fieldId) {
        // Returning true asks for a rebind; a field id not listed here returns false and triggers
        // none.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so bits set by a change during binding
        // are kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String chatTextTranslationAndEmptyContentAndContentAndEmptyTranslation = null;
        int chatTextVoiceTranslateResultMaxWidth = 0;
        java.lang.String chatTextContent = null;
        boolean emptyChatTextTranslation = false;
        ChatText chatText = mChatText;
        java.lang.String chatTextTranslation = null;

        if ((dirtyFlags & 0xfL) != 0) {
            if (chatText != null) {
                chatTextTranslation = chatText.getTranslation();
            }
            // A null chatText leaves the translation null, which TextUtils counts as empty, so the
            // content branch (0x20) is taken.
            emptyChatTextTranslation = TextUtils.isEmpty(chatTextTranslation);
            if ((dirtyFlags & 0xfL) != 0) {
                if (emptyChatTextTranslation) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            // The max width is read only when the whole object changed or everything was
            // invalidated. For example, a field change with id 28 sets only 0x2, which rereads the
            // text but keeps the old width.
            if ((dirtyFlags & 0x9L) != 0 && chatText != null) {
                chatTextVoiceTranslateResultMaxWidth = chatText.getVoiceTranslateResultMaxWidth();
            }
        }
        // The content is fetched only when the translation is empty; otherwise it stays null and
        // unused.
        if ((dirtyFlags & 0x20L) != 0 && chatText != null) {
            chatTextContent = chatText.getContent();
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // the content is shown while there is no translation
            chatTextTranslationAndEmptyContentAndContentAndEmptyTranslation = emptyChatTextTranslation ? chatTextContent : chatTextTranslation;
        }

        if ((dirtyFlags & 0x9L) != 0) {
            // With a null chatText the width stays 0 and is still applied.
            this.contentView.setMaxWidth(chatTextVoiceTranslateResultMaxWidth);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            TextViewBindingAdapter.setText(this.contentView, chatTextTranslationAndEmptyContentAndContentAndEmptyTranslation);
        }
    }

}
