/*
 * Binds one ChatText to the content view of the web voice-translating item, setting the text to
 * its content, a maximum width from the web getter, and a padding flag through
 * TranslatingPaddingBinding. Assigning the object, or a change reported on it, sets a bit in
 * mDirtyFlags and schedules a rebind. executeBindings later swaps the bits out and applies only
 * the parts they select. The width follows only a new object or a full invalidation, while a
 * tracked property change refreshes text and padding. The speech image view is found by id and
 * left untouched.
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

public class ItemVoiceTranslatingWebBindingImpl extends ItemVoiceTranslatingWebBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // speechIv is mapped only by id and gets no bound value, at index 2.
        sViewsWithIds.put(R.id.draweeView, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // dirty flags: 0x1 chatText, 0x2 a chatText field, 0x4 all; 0x8 and 0x10 follow whether the content is empty
    private long mDirtyFlags = -1L;
    /**
     * Creates an instance of <code>ItemVoiceTranslatingWebBindingImpl</code>.
     *
     * @param bindingComponent The binding component responsible for internal binding between the
     * generated code and the View Binding framework, or {@code null} for default two-way binding.
     * @param root The root of the View hierarchy being bound.
     */
    public ItemVoiceTranslatingWebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root layout at 0, the content view at 1, and the speech view at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemVoiceTranslatingWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[1]
            );
        // The root layout has no bound value; clearing its tag and the content view's keeps them
        // from being taken for unbound tagged views.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.contentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 by itself satisfies both 0x7 and 0x5, so a full pass rewrites width, text and
            // padding.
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
        // 12 is the chatText variable id here; other ids return false.
        if (12 == variableId) {
            setChatText((me.vidu.mobile.bean.chat.ChatText) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChatText(@Nullable me.vidu.mobile.bean.chat.ChatText ChatText) {
        // Watching the new object under slot 0 is what makes its property changes reach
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
        // Id 0, all properties, is handled as a new object (0x1). Id 6 sets 0x2 and leaves the
        // width alone. Any other id returns false and asks for no rebind.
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
        // Bits are taken and cleared under the lock, so a change during this pass is kept for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int chatTextWebVoiceTranslateMaxWidth = 0;
        ChatText chatText = mChatText;
        java.lang.String chatTextContent = null;
        boolean emptyChatTextContent = false;
        boolean translatingPadding = false;

        if ((dirtyFlags & 0x7L) != 0) {
            // A null chatText leaves the content null, which isEmpty treats as empty.
            if (chatText != null) {
                chatTextContent = chatText.getContent();
            }
            emptyChatTextContent = TextUtils.isEmpty(chatTextContent);
            // 0x10 flags empty content and 0x8 non-empty; isSingleLine is consulted only under
            // 0x8.
            if ((dirtyFlags & 0x7L) != 0) {
                if (emptyChatTextContent) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
            // The width is reread only for 0x1 or 0x4; with a null chatText it stays 0.
            if ((dirtyFlags & 0x5L) != 0 && chatText != null) {
                chatTextWebVoiceTranslateMaxWidth = chatText.getWebVoiceTranslateMaxWidth();
            }
        }
        // single-line state is only read when there is content
        boolean notSingleLine = (dirtyFlags & 0x8L) != 0 ? !(chatText != null ? chatText.isSingleLine() : false) : false;
        if ((dirtyFlags & 0x7L) != 0) {
            // Padding is true unless the content is non-empty and single-line. Example: "ok" with
            // isSingleLine true sets 0x8 and gives padding false; null content sets 0x10 and gives
            // true.
            translatingPadding = emptyChatTextContent ? true : notSingleLine;
        }

        if ((dirtyFlags & 0x5L) != 0) {
            this.contentView.setMaxWidth(chatTextWebVoiceTranslateMaxWidth);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Text and padding go out together, so a change to property 6 updates both.
            TextViewBindingAdapter.setText(this.contentView, chatTextContent);
            TranslatingPaddingBinding.bindTranslatingPadding(this.contentView, translatingPadding);
        }
    }

}
