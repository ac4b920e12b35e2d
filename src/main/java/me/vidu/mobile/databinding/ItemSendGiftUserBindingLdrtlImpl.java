/*
 * Binds a SendGiftUser into a list row: an avatar, the username in countText, the last message
 * text in nameText, an unnamed view showing the not-accepted count text, a formatted message time,
 * and a VIP check icon. setUser observes the user, and executeBindings observes the user's current
 * DbMessage, so changes to either schedule a partial rebind. Callbacks OR bits into mDirtyFlags
 * under the object lock. executeBindings clears those bits atomically and updates only the views
 * whose masks match. Unlike the other row binding, it observes no GiftMessage and has no flag icon
 * or highlight colour.
 */
package me.vidu.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import me.vidu.mobile.R;
import me.vidu.mobile.utils.DateUtil;

import app.binding.FrescoBindingAdapter;

public class ItemSendGiftUserBindingLdrtlImpl extends ItemSendGiftUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * time_text is located by its id into slot 7 of 8, then handed to the superclass as the second
     * view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.time_text, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Unnamed views found in slots 4 and 6: slot 4 shows the not-accepted count text and slot 6
     * the formatted creation time.
     */
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView4;
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView6;

    /**
     * Bits: 0x1 user set or wholly changed, 0x2 last message changed or user property 13, 0x4 user
     * property 5, 0x8 user property 32, 0x10 user property 16, 0x20 last-message property 17, 0x40
     * full refresh. The field starts at -1 and the constructor narrows it to 0x40.
     */
    private long mDirtyFlags = -1L;

    public ItemSendGiftUserBindingLdrtlImpl(@Nullable DataBindingComponent bindingComponent,
                                            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemSendGiftUserBindingLdrtlImpl(DataBindingComponent bindingComponent, View root,
                                             Object[] bindings) {
        // Two local fields are observed: user (0) and last message (1). The null argument fills a
        // view slot this layout lacks.
        super(bindingComponent, root, 2
                , (SimpleDraweeView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (me.vidu.mobile.view.base.CustomTextView) bindings[5]
                , null
                , (me.vidu.mobile.view.base.CustomTextView) bindings[3]
                , (android.widget.ImageView) bindings[2]
        );
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (me.vidu.mobile.view.base.CustomTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (me.vidu.mobile.view.base.CustomTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.countText.setTag(null);
        this.checkIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask used in executeBindings contains 0x40, so this forces every view to
            // refresh.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 12 is accepted and cast to SendGiftUser; any other id returns false.
        if (12 == variableId) {
            setUser((me.vidu.mobile.bean.gift.SendGiftUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable me.vidu.mobile.bean.gift.SendGiftUser User) {
        // Moves the listener to the new user before storing it. Bit 0x1 is in every mask, so all
        // views rebind.
        updateRegistration(0, User);
        this.mGiftUser = User;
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
                return onChangeUser((me.vidu.mobile.bean.gift.SendGiftUser) object, fieldId);
            case 1 :
                return onChangeLastMessage((me.vidu.mobile.db.model.DbMessage) object, fieldId);
        }
        return false;
    }
    /**
     * Example: user property 16 sets 0x10, which only mask 0x51 contains, so only the count view's
     * text and visibility are refreshed. Property 13 sets 0x2, the bit shared with a changed last
     * message.
     */
    private boolean onChangeUser(me.vidu.mobile.bean.gift.SendGiftUser User, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 17 sets 0x20, which mask 0x63 contains but 0x43 does not. The message text is therefore
     * refreshed without reformatting the time.
     */
    private boolean onChangeLastMessage(me.vidu.mobile.db.model.DbMessage LastMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userAvatar = null;
        boolean userNewVip = false;
        int userNotAcceptedCount = 0;
        boolean userNotAcceptedCountInt0 = false;
        int userNotAcceptedCountInt0ViewGONEViewVISIBLE = 0;
        int userNewVipViewVISIBLEViewGONE = 0;
        long lastMessageCreatedTime = 0;
        java.lang.String userUsername = null;
        java.lang.String userNotAcceptedCountText = null;
        me.vidu.mobile.bean.gift.SendGiftUser user = mGiftUser;
        java.lang.String lastMessageParseContent = null;
        me.vidu.mobile.db.model.DbMessage lastMessage = null;
        java.lang.String formattedCreatedTime = null;

        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x45L) != 0) {

                if (user != null) {
                    // read user.avatar
                    userAvatar = user.getAvatar();
                }
            }

                // The count and its text are read together under mask 0x51, with the count boxed
                // for getNotAcceptedCountText. A null user leaves the text null and the count 0,
                // so that view is hidden.
                if((dirtyFlags & 0x51L) != 0) {
                    if (user != null) {
                        // read user.notAcceptedCount
                        userNotAcceptedCount = user.getNotAcceptedCount();
                    }

                    // read user.notAcceptedCount == 0
                    userNotAcceptedCountInt0 = (userNotAcceptedCount == 0);
                    if((dirtyFlags & 0x51L) != 0) {
                        if(userNotAcceptedCountInt0) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }

                    if (user != null) {
                        // read user.notAcceptedCountText
                        userNotAcceptedCountText = user.getNotAcceptedCountText(java.lang.Integer.valueOf(userNotAcceptedCount));
                    }


                    // read (user.notAcceptedCount == 0) ? View.GONE : View.VISIBLE
                    userNotAcceptedCountInt0ViewGONEViewVISIBLE = ((userNotAcceptedCountInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
            // Mask 0x41 is reached only by setUser, a whole-user change or a full refresh; no
            // property callback targets the VIP state.
            if ((dirtyFlags & 0x41L) != 0) {

                    if (user != null) {
                        // read user.newVip
                        userNewVip = user.getNewVip();
                    }
                    if ((dirtyFlags & 0x41L) != 0) {
                        if (userNewVip) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                    // read userNewVip ? View.VISIBLE : View.GONE
                    userNewVipViewVISIBLEViewGONE = ((userNewVip) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Re-registers slot 1 on every pass through this block, so the listener follows
            // whatever message the user now returns, or is removed when there is none.
            if ((dirtyFlags & 0x63L) != 0) {



                    if (user != null) {
                        // read user.lastMessage
                        lastMessage = user.getLastMessage();
                    }
                    updateRegistration(1, lastMessage);


                    if (lastMessage != null) {
                        // read lastMessage.parseContent
                        lastMessageParseContent = lastMessage.getParseContent();
                    }


                        // The time uses the narrower mask 0x43. With no message, createdTime stays
                        // 0 and that 0 is still passed to DateUtil.formatTimestamp.
                        if ((dirtyFlags & 0x43L) != 0) {
                            if (lastMessage != null) {
                                // read lastMessage.createdTime
                                lastMessageCreatedTime = lastMessage.getCreatedTime();
                            }
                            DateUtil dateUtil = DateUtil.INSTANCE;

                            formattedCreatedTime = dateUtil.formatTimestamp(lastMessageCreatedTime);
                    }
            }
            if ((dirtyFlags & 0x49L) != 0) {

                if (user != null) {
                    // read user.username
                    userUsername = user.getUsername();
                }
            }
        }
        if ((dirtyFlags & 0x45L) != 0) {

            FrescoBindingAdapter.bindAvatarRequest(this.avatarImage, userAvatar, 0.0f, 0.0f, 48.0f, 48.0f, true, 0, 0.0f);
        }
        if ((dirtyFlags & 0x63L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, lastMessageParseContent);
        }
        // Text and visibility are written together, so a zero count both sets the view's text and
        // hides it.
        if ((dirtyFlags & 0x51L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, userNotAcceptedCountText);
            this.mboundView4.setVisibility(userNotAcceptedCountInt0ViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, formattedCreatedTime);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, userUsername);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            this.checkIcon.setVisibility(userNewVipViewVISIBLEViewGONE);
        }
    }
}
