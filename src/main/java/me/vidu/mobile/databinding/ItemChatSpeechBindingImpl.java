/*
 * Binds a ChatText to a speech-style chat row. The sender's avatar and the status icon's
 * visibility come from the chat's user, and the message text gets its content, maximum width and
 * padding mode from the chat. setChat and the change callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock and rewrites
 * only the views whose masks match. The chat is observed as local field 0, and its user is
 * re-registered as local field 1 whenever the user is recomputed, so edits to either object take
 * the same dirty-bit path.
 */
package me.vidu.mobile.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import app.binding.FrescoBindingAdapter;
import app.binding.TranslatingPaddingBinding;
import me.vidu.mobile.R;
import me.vidu.mobile.bean.chat.ChatText;
import me.vidu.mobile.bean.user.IMUser;

public class ItemChatSpeechBindingImpl extends ItemChatSpeechBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_icon, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // dirty bits: 0x1 chat, 0x2 chat user, 0x4 chat property 6, 0x8 full rebind; higher bits are derived
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the inflated tree into five slots, with slot 0 the root layout, before the
     * private constructor casts them into fields.
     */
    public ItemChatSpeechBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemChatSpeechBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, chat at 0 and user at 1; each cast depends
        // on its slot holding a view of that type in the layout.
        super(bindingComponent, root, 2
            , (SimpleDraweeView) bindings[1]
            , (SimpleDraweeView) bindings[4]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        this.leftAvatar.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText.setTag(null);
        this.statusIcon.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, since no view has been filled yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: 0x8 alone matches every mask tested in
                // executeBindings (0xf, 0xb, 0x9, 0xd), so every view is rewritten on the next
                // pass.
                mDirtyFlags = 0x8L;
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
            // 12 is the variable id of chat; any other id returns false so the caller knows this
            // layout does not take it.
            if (12 == variableId) {
                setChat((me.vidu.mobile.bean.chat.ChatText) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setChat(@Nullable me.vidu.mobile.bean.chat.ChatText Chat) {
        // Registering first lets later property changes from this chat reach onFieldChange as
        // local field 0.
        updateRegistration(0, Chat);
        this.mChatText = Chat;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The dirty bit 0x1 set above falls in every mask, so the requested rebind refreshes all
        // chat-derived views.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the index given at registration: 0 is the chat and 1 its user; any other
        // index is ignored.
        switch (localFieldId) {
            case 0 :
                return onChatTextChanged((me.vidu.mobile.bean.chat.ChatText) object, fieldId);
            case 1 :
                return onUserChanged((me.vidu.mobile.bean.user.IMUser) object, fieldId);
        }
        return false;
    }
    private boolean onChatTextChanged(me.vidu.mobile.bean.chat.ChatText Chat, int fieldId) {
        // Field id 0 (whole object) dirties everything chat-derived, while field id 6 only sets
        // 0x4, which lies only in the 0xd mask and so re-runs just the content and padding step.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
    private boolean onUserChanged(me.vidu.mobile.bean.user.IMUser User, int fieldId) {
        // Any user change sets 0x2, which only the 0xb mask tests, so avatar and status icon
        // reload while the text stays.
        if (fieldId == 0) {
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
        // Copying and clearing in one locked step means changes arriving during the rest of this
        // method set fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatText chat = mChatText;
        boolean messageTextMultiLine = true;
        String chatContent = null;
        int userVipVisibility = 0;
        String userAvatar = null;
        int chatVoiceTranslateMaxWidth = 0;
        boolean chatContentEmpty = false;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xb covers chat, user and full rebind; reading the user here moves its registration
            // to the current chat's user, or to none when the chat is null.
            if ((dirtyFlags & 0xbL) != 0) {
                IMUser user = null;
                if (chat != null) {
                    user = chat.getUser();
                }
                updateRegistration(1, user);
                boolean userVip = false;
                if (user != null) {
                    userAvatar = user.getAvatar();
                    userVip = user.getVip();
                }
                if ((dirtyFlags & 0xbL) != 0) {
                    if (userVip) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }
                // A missing user leaves userVip false, so the status icon becomes GONE.
                userVipVisibility = userVip ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x9L) != 0 && chat != null) {
                chatVoiceTranslateMaxWidth = chat.getVoiceTranslateMaxWidth();
            }
            // 0xd covers chat, property 6 and full rebind; 0x40 marks non-empty content and 0x80
            // empty content, and the single-line check below reads 0x40.
            if ((dirtyFlags & 0xdL) != 0) {
                if (chat != null) {
                    chatContent = chat.getContent();
                }
                chatContentEmpty = TextUtils.isEmpty(chatContent);
                if ((dirtyFlags & 0xdL) != 0) {
                    if (chatContentEmpty) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
            }
        }
        // the single-line flag is only read when the content is not empty
        boolean chatNotSingleLine = (dirtyFlags & 0x40L) != 0 ? !(chat != null ? chat.isSingleLine() : false) : false;
        // Empty content leaves messageTextMultiLine at its initial true; content "hi" with
        // isSingleLine true gives false, and with isSingleLine false gives true.
        if ((dirtyFlags & 0xdL) != 0) {
            if (!chatContentEmpty) {
                messageTextMultiLine = chatNotSingleLine;
            }
        }
        else {
            messageTextMultiLine = false;
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Avatar and status icon are applied together because both come from the same user
            // read.
            FrescoBindingAdapter.bindAvatarRequest(this.leftAvatar, userAvatar, 0.0F, 0.0F, 44.0F, 44.0F, true, 0, 0.0F);
            this.statusIcon.setVisibility(userVipVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // A null chat leaves the width at 0, and that 0 is what setMaxWidth receives.
            this.messageText.setMaxWidth(chatVoiceTranslateMaxWidth);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.messageText, chatContent);
            // Text and padding mode share the 0xd mask, so the padding is set from the same
            // content that was just written.
            TranslatingPaddingBinding.bindTranslatingPadding(this.messageText, messageTextMultiLine);
        }
    }
}
