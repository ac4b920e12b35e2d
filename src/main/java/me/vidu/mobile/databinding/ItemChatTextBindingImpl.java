/*
 * Binds a ChatText to a text chat row. The avatar and end icon's visibility come from the chat's
 * user; both text views share one maximum width, one shows either the translation or the original
 * content, and the other a translate tip. Setter and change callbacks OR bits into mDirtyFlags and
 * request a rebind; executeBindings takes the bits and updates just the views whose masks match.
 * The chat is observed as local field 0 and its user as local field 1, re-registered whenever the
 * user is recomputed.
 */
package me.vidu.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import app.binding.FrescoBindingAdapter;
import me.vidu.mobile.R;
import me.vidu.mobile.bean.chat.ChatText;
import me.vidu.mobile.bean.user.IMUser;

public class ItemChatTextBindingImpl extends ItemChatTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Three views with ids but no expressions get fixed slots 5 to 7 in the bindings array so
        // the base constructor can receive them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 5);
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.icon_start, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView translateText;

    // dirty bits: 0x1 chat, 0x2 chat user, 0x4/0x8/0x10 chat properties, 0x20 full rebind; higher bits are derived
    private long mDirtyFlags = -1L;
    public ItemChatTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemChatTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is the translate text view, which this class keeps in a private field since the
        // base class declares none for it.
        super(bindingComponent, root, 2
            , (SimpleDraweeView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[3]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            );
        this.avatarImage.setTag(null);
        this.contentText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.translateText = (me.vidu.mobile.view.base.CustomTextView) bindings[4];
        this.translateText.setTag(null);
        this.iconEnd.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies in every mask used later (0x3f, 0x21, 0x23, 0x3d, 0x25), so the next
                // pass rewrites all views.
                mDirtyFlags = 0x20L;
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
        // Registering before storing makes this chat's property changes arrive as local field 0.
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
            case 1 :
                return onUserChanged((me.vidu.mobile.bean.user.IMUser) object, fieldId);
        }
        return false;
    }
    private boolean onChatTextChanged(me.vidu.mobile.bean.chat.ChatText Chat, int fieldId) {
        // Each field id gets its own bit so a change rewrites only what depends on it: 22 sets
        // 0x4, 28 sets 0x8, 6 sets 0x10, and 0 (whole object) sets 0x1 like a new chat.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onUserChanged(me.vidu.mobile.bean.user.IMUser User, int fieldId) {
        // A user change sets 0x2, which only the 0x23 mask tests, so neither text is redone.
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
        // The locked copy-and-clear lets changes made during binding set new bits for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatText chat = mChat;
        boolean chatShowTranslation = false;
        int chatTextMaxWidth = 0;
        int userVipVisibility = 0;
        String chatTranslateTip = null;
        String userAvatar = null;

        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x21 is chat or full rebind only, so property-level changes never reset the width; a
            // null chat yields 0.
            if ((dirtyFlags & 0x21L) != 0 && chat != null) {
                chatTextMaxWidth = chat.getTextMaxWidth();
            }
            // Reading the user here moves its registration along with the chat, so the current
            // chat's user is the one observed.
            if ((dirtyFlags & 0x23L) != 0) {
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
                if ((dirtyFlags & 0x23L) != 0) {
                    if (userVip) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
                userVipVisibility = userVip ? View.VISIBLE : View.GONE;
            }
            // 0x3d covers every bit except the user bit 0x2; the flag picks the text to fetch,
            // with 0x200 marking translation and 0x100 original content, and only that one is read
            // below.
            if ((dirtyFlags & 0x3dL) != 0) {
                if (chat != null) {
                    chatShowTranslation = chat.isShowTranslation();
                }
                if ((dirtyFlags & 0x3dL) != 0) {
                    if (chatShowTranslation) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // 0x25 is chat, property 22 and full rebind, so only those recompute the tip,
                // which is built from the same showTranslation value that chose the main text.
                if ((dirtyFlags & 0x25L) != 0 && chat != null) {
                    chatTranslateTip = chat.getTranslateTip(chatShowTranslation);
                }
            }
        }
        String chatTranslation = (dirtyFlags & 0x200L) != 0 && chat != null ? chat.getTranslation() : null;
        String chatContent = (dirtyFlags & 0x100L) != 0 && chat != null ? chat.getContent() : null;
        // A change to property 28 sets only 0x8: 0x3d matches so contentText is rewritten, while
        // 0x21, 0x23 and 0x25 do not, leaving width, avatar and tip untouched.
        String contentTextValue = (dirtyFlags & 0x3dL) != 0 ? (chatShowTranslation ? chatTranslation : chatContent) : null;
        if ((dirtyFlags & 0x23L) != 0) {
            FrescoBindingAdapter.bindAvatarRequest(this.avatarImage, userAvatar, 0.0F, 0.0F, 44.0F, 44.0F, true, 0, 0.0F);
            this.iconEnd.setVisibility(userVipVisibility);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // Both text views receive the same limit from one read of getTextMaxWidth.
            this.contentText.setMaxWidth(chatTextMaxWidth);
            this.translateText.setMaxWidth(chatTextMaxWidth);
        }
        if ((dirtyFlags & 0x3dL) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, contentTextValue);
        }
        if ((dirtyFlags & 0x25L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.translateText, chatTranslateTip);
        }
    }
}
