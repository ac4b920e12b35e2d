/*
 * Binds a SendGiftUser to a list row: an avatar, a round country flag in giftIcon, a VIP check
 * icon, the username in countText, and a highlighted last-message line in nameText that is hidden
 * while the not-accepted count is zero. setUser stores the user and observes it. executeBindings
 * then reads the user, its DbMessage and that message's GiftMessage, observing each of them.
 * Setters and observer callbacks only OR bits into mDirtyFlags under the object lock.
 * executeBindings takes and clears those bits in one step, then refreshes only the views whose
 * masks match.
 */
package me.vidu.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import app.binding.FrescoBindingAdapter;
import app.binding.HighlightTextBinding;

public class ItemSendGiftUserBindingImpl extends ItemSendGiftUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Pending-change bits, guarded by synchronized(this): 0x1 user set or wholly changed, 0x2 gift
     * message changed, 0x4 last message changed or user property 13, 0x8 user property 5, 0x10
     * user property 32, 0x20 user property 16, 0x40 last-message property 17, 0x80 full refresh.
     * The field starts at -1 (all bits set), and the constructor narrows it to 0x80.
     */
    private long mDirtyFlags = -1L;

    public ItemSendGiftUserBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                       @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemSendGiftUserBindingImpl(DataBindingComponent bindingComponent, View root,
                                        Object[] bindings) {
        // The count of 3 local fields matches the three observed slots: user (0), gift message (1)
        // and last message (2). The null argument fills a view slot that this layout has no view
        // for. Each cast must match the view type found at that index, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 3
                , (SimpleDraweeView) bindings[1]
                , null
                , (me.vidu.mobile.view.base.CustomTextView) bindings[5]
                , (SimpleDraweeView) bindings[3]
                , (me.vidu.mobile.view.base.CustomTextView) bindings[4]
                , (android.widget.ImageView) bindings[2]
        );
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.giftIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.countText.setTag(null);
        this.checkIcon.setTag(null);
        setRootTag(root);
        // Schedules a first full bind, so every view is written even if setUser is never called.
        // With a null user, each view receives null, 0 or false values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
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
        if (12 == variableId) {
            setUser((me.vidu.mobile.bean.gift.SendGiftUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration moves the property listener from the previous user to this one, or drops
     * it for null. Bit 0x1 is in every mask, so all user-dependent views, including the
     * last-message chain, are recomputed.
     */
    public void setUser(@Nullable me.vidu.mobile.bean.gift.SendGiftUser User) {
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
                return onChangeGiftMessage((me.vidu.mobile.bean.message.GiftMessage) object, fieldId);
            case 2 :
                return onChangeLastMessage((me.vidu.mobile.db.model.DbMessage) object, fieldId);
        }
        return false;
    }
    /**
     * Maps user property ids to single bits. Example: property 32 sets 0x10, and only mask 0x91
     * contains 0x10, so the next pass rewrites just the username text. Property 13 shares 0x4 with
     * a changed last message, so it refreshes the message line. Unknown ids return false and
     * schedule nothing.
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
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change to the observed gift message sets 0x2, and only mask 0xc7 contains 0x2, so only the
     * highlighted message line and its colour are recomputed.
     */
    private boolean onChangeGiftMessage(me.vidu.mobile.bean.message.GiftMessage GiftMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Both handled ids set bits that only mask 0xc7 contains, so either one refreshes only the
     * message line.
     */
    private boolean onChangeLastMessage(me.vidu.mobile.db.model.DbMessage LastMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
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
        int countColorRes = 0;
        java.lang.String giftMessageGiftAmount = null;
        int strokeColor = 0;
        me.vidu.mobile.db.model.DbMessage lastMessage = null;
        android.content.res.Resources mboundView0GetContextGetResources = null;
        int userNotAcceptedCount = 0;
        boolean userNotAcceptedCountInt0 = false;
        int userNotAcceptedCountInt0ViewGONEViewVISIBLE = 0;
        int userNewVipViewVISIBLEViewGONE = 0;
        me.vidu.mobile.bean.gift.SendGiftUser user = mGiftUser;
        java.lang.String userCountryFlag = null;
        me.vidu.mobile.bean.message.GiftMessage giftMessage = null;
        java.lang.String userUsername = null;
        java.lang.String lastMessageParseContent = null;
        java.lang.String stringValueOfGiftMessageGiftAmount = null;

        if ((dirtyFlags & 0xffL) != 0) {

            if ((dirtyFlags & 0x89L) != 0) {

                if (user != null) {
                    // read user.avatar
                    userAvatar = user.getAvatar();
                }
            }
            // Mask 0x81 is hit only by setUser, a whole-user change or a full refresh; no
            // single-property callback sets a bit that reaches the flag or VIP state.
            if ((dirtyFlags & 0x81L) != 0) {

                    if (user != null) {
                        // read user.countryFlag
                        userCountryFlag = user.getCountryFlag();
                        // read user.newVip
                        userNewVip = user.getNewVip();
                    }
                    if ((dirtyFlags & 0x81L) != 0) {
                        if (userNewVip) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                    // read userNewVip ? View.VISIBLE : View.GONE
                    userNewVipViewVISIBLEViewGONE = ((userNewVip) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0xa1 maps a count of 0 to GONE and any other count to VISIBLE; a count of 3,
            // for example, shows the view. A null user reads as 0, which hides it.
            if ((dirtyFlags & 0xa1L) != 0) {

                    if (user != null) {
                        // read user.notAcceptedCount
                        userNotAcceptedCount = user.getNotAcceptedCount();
                    }

                    // read user.notAcceptedCount == 0
                    userNotAcceptedCountInt0 = (userNotAcceptedCount == 0);
                if((dirtyFlags & 0xa1L) != 0) {
                    if(userNotAcceptedCountInt0) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read (user.notAcceptedCount == 0) ? View.GONE : View.VISIBLE
                    userNotAcceptedCountInt0ViewGONEViewVISIBLE = ((userNotAcceptedCountInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Reads run in the order user, lastMessage, giftMessage. Each step re-registers its
            // observer slot, so a new object replaces the old listener and a null one removes it.
            if ((dirtyFlags & 0xc7L) != 0) {

                    if (user != null) {
                        // read user.lastMessage
                        lastMessage = user.getLastMessage();
                    }
                    updateRegistration(2, lastMessage);


                    if (lastMessage != null) {
                        // read lastMessage.parseContent
                        lastMessageParseContent = lastMessage.getParseContent();
                        // read lastMessage.giftMessage
                        giftMessage = lastMessage.getGiftMessage();
                    }
                    updateRegistration(1, giftMessage);


                    // With an amount of "5" the suffix is "X 5". If the user, message or gift is
                    // missing, the amount stays null and Java concatenation yields "X null".
                    if (giftMessage != null) {
                        // read giftMessage.giftAmount
                        giftMessageGiftAmount = giftMessage.getGiftAmount();
                    }


                    // read ("X " + (giftMessage.giftAmount))
                    stringValueOfGiftMessageGiftAmount = ("X " + (giftMessageGiftAmount));
            }
            if ((dirtyFlags & 0x91L) != 0) {

                if (user != null) {
                    // read user.username
                    userUsername = user.getUsername();
                }
            }
        }
        if ((dirtyFlags & 0xc7L) != 0) {

            // Colours are read from the root view's resources under mask 0xc7. That mask contains
            // 0x81, so the stroke colour is also fetched whenever the flag block runs.
            mboundView0GetContextGetResources = getRoot().getContext().getResources();

            if (mboundView0GetContextGetResources != null) {
                countColorRes = mboundView0GetContextGetResources.getColor(2131099703);
            }
            if ((dirtyFlags & 0x81L) != 0 && mboundView0GetContextGetResources != null) {
                strokeColor = mboundView0GetContextGetResources.getColor(2131099738);
            }
        }
        if ((dirtyFlags & 0x89L) != 0) {

            // Runs for a new user, user property 5 (bit 0x8) or a full refresh, and requests the
            // avatar at 48 by 48.
            FrescoBindingAdapter.bindAvatarRequest(this.avatarImage, userAvatar, 0.0f, 0.0f, 48.0f, 48.0f, true, 0, 0.0f);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // nameText takes its visibility from the not-accepted count here and its text from the
            // last message below, so the two writes are driven by different masks.
            this.nameText.setVisibility(userNotAcceptedCountInt0ViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc7L) != 0) {

            HighlightTextBinding.bindHighlightText(this.nameText, lastMessageParseContent, stringValueOfGiftMessageGiftAmount, countColorRes);
        }
        if ((dirtyFlags & 0x81L) != 0) {

            // The flag is drawn at 16 by 16 with the stroke colour; checkIcon shows only when
            // newVip is true.
            FrescoBindingAdapter.bindRoundFlag(this.giftIcon, userCountryFlag, 0.0f, 0.0f, 16.0f, 16.0f, strokeColor);
            this.checkIcon.setVisibility(userNewVipViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, userUsername);
        }
    }
}
