/*
 * Binds one ChatText to the content view of a voice-translating item: its content as text, a
 * maximum width, and a padding flag passed to TranslatingPaddingBinding. Setting the object, or a
 * change reported on it, ORs a bit into mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears those bits and writes only what they select. A new object or a full
 * invalidation rewrites width, text and padding, while the one tracked property change rewrites
 * text and padding only. The speech image view is mapped but not written.
 */
package me.vidu.mobile.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import me.vidu.mobile.R;
import me.vidu.mobile.bean.chat.ChatText;

import app.binding.TranslatingPaddingBinding;

public class ItemVoiceTranslatingBindingImpl extends ItemVoiceTranslatingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // speechIv has an id but no bound expression, so mapBindings puts it at index 2.
        sViewsWithIds.put(R.id.draweeView, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // dirty flags: 0x1 chatText, 0x2 a chatText field, 0x4 all; 0x8 and 0x10 follow whether the content is empty
    private long mDirtyFlags = -1L;
    /**
     * Creates an instance of <code>ItemVoiceTranslatingBindingImpl</code>.
     *
     * @param bindingComponent The binding component responsible for internal binding between the
     * generated code and the View Binding framework, or {@code null} for default two-way binding.
     * @param root The root of the View hierarchy being bound.
     */
    public ItemVoiceTranslatingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root layout at 0, the content view at 1, and the id-mapped speech view
        // at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemVoiceTranslatingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[1]
            );
        // The root layout gets no bound value; its tag is cleared like the content view's so
        // neither is taken for an unbound tagged view.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.contentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 alone matches both 0x7 and 0x5, so a full pass sets width, text and padding.
            mDirtyFlags = 0x4L;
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
        // 12 is the chatText variable id; any other id returns false.
        if (12 == variableId) {
            setChatText((me.vidu.mobile.bean.chat.ChatText) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChatText(@Nullable me.vidu.mobile.bean.chat.ChatText ChatText) {
        // Watching the new object in slot 0 routes its property changes back through
        // onFieldChange.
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
        // Id 0 means all properties and counts as a new object (0x1). Id 6 sets 0x2, which skips
        // the width. Any other id returns false and requests no rebind.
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
        // The snapshot and clear happen under the lock; a change arriving meanwhile waits for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int chatTextVoiceTranslateMaxWidth = 0;
        ChatText chatText = mChatText;
        java.lang.String chatTextContent = null;
        boolean emptyChatTextContent = false;
        boolean translatingPadding = false;

        if ((dirtyFlags & 0x7L) != 0) {
            // The width is reread only for 0x1 or 0x4, so a change to property 6 keeps the current
            // width; a null chatText gives 0.
            if ((dirtyFlags & 0x5L) != 0 && chatText != null) {
                chatTextVoiceTranslateMaxWidth = chatText.getVoiceTranslateMaxWidth();
            }
            if (chatText != null) {
                chatTextContent = chatText.getContent();
            }
            // Both null and "" count as empty.
            emptyChatTextContent = TextUtils.isEmpty(chatTextContent);
            if ((dirtyFlags & 0x7L) != 0) {
                // 0x10 marks empty content and 0x8 non-empty; only 0x8 lets the next step consult
                // isSingleLine.
                if (emptyChatTextContent) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        // single-line state is only read when there is content
        boolean notSingleLine = (dirtyFlags & 0x8L) != 0 ? !(chatText != null ? chatText.isSingleLine() : false) : false;
        if ((dirtyFlags & 0x7L) != 0) {
            // Padding is on for empty content or for content that is not single-line. Example:
            // "Hi" with isSingleLine true sets 0x8, so notSingleLine is false and padding is
            // false; "" sets 0x10 and gives padding true without calling isSingleLine.
            translatingPadding = emptyChatTextContent ? true : notSingleLine;
        }

        if ((dirtyFlags & 0x5L) != 0) {
            this.contentView.setMaxWidth(chatTextVoiceTranslateMaxWidth);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Text and padding are written in the same block, so the padding is recomputed on
            // every text change.
            TextViewBindingAdapter.setText(this.contentView, chatTextContent);
            TranslatingPaddingBinding.bindTranslatingPadding(this.contentView, translatingPadding);
        }
    }

}
