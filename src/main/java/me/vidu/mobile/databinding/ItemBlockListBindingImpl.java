/*
 * Binds one blocked-user row. setBlockedUser, or setVariable with id 12, stores a BlockedUser, and
 * executeBindings reads it into the row's views: avatar, date, flag, name and VIP badge
 * visibility. mDirtyFlags carries pending work between calls. Bit 0x1 is set when a new user is
 * given or the observed user reports a change, and 0x2 is set by invalidateAll. executeBindings
 * takes and clears these flags under the object lock and binds the views only when either bit is
 * set.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.binding.FrescoBindingAdapter;

import me.vidu.mobile.R;

public class ItemBlockListBindingImpl extends ItemBlockListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The call icon gets an id so it is found at bindings index 6, but no expression binds it
        // here.
        sViewsWithIds.put(R.id.call_icon_view, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemBlockListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the view count, so the bindings array holds indices 0 through 6, one per view
        // passed to the super constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemBlockListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable, the BlockedUser, registered at slot 0.
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[5]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            );
        // The tags that data binding used to locate these views are cleared once the views are
        // found.
        this.avatarView.setTag(null);
        this.dateView.setTag(null);
        this.countryFlagView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.usernameView.setTag(null);
        this.vipView.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the views are filled even if no user is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough here, since 0x2 alone makes
                // executeBindings rebind every view.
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
        // Any other id returns false, so the caller knows this binding has no such variable.
        if (12 == variableId) {
            setBlockedUser((me.vidu.mobile.bean.settings.BlockedUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBlockedUser(@Nullable me.vidu.mobile.bean.settings.BlockedUser BlockedUser) {
        // Observes the new user at local slot 0, so its change notifications reach onFieldChange.
        updateRegistration(0, BlockedUser);
        this.blockedUser = BlockedUser;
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
                return onUserChanged((me.vidu.mobile.bean.settings.BlockedUser) object, fieldId);
        }
        return false;
    }
    private boolean onUserChanged(me.vidu.mobile.bean.settings.BlockedUser Object, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the row dirty; any other property id reported by the user is
            // ignored and returns false.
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
            // Copying and clearing under the lock means a change that arrives during binding sets
            // fresh flags for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean userNewVip = false;
        java.lang.String userAvatar = null;
        java.lang.String userCountryFlag = null;
        java.lang.String userFormatDate = null;
        java.lang.String userUsername = null;
        int vipViewVisibility = 0;
        me.vidu.mobile.bean.settings.BlockedUser user = blockedUser;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null user every value keeps its default: null texts, and newVip false,
                // which hides the VIP badge.
                if (user != null) {
                    // read user.avatar
                    userAvatar = user.getAvatar();
                    // read user.countryFlag
                    userCountryFlag = user.getCountryFlag();
                    // read user.newVip
                    userNewVip = user.getNewVip();
                    // read user.username
                    userUsername = user.getUsername();
                    // read user.formatDate()
                    userFormatDate = user.formatDate();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(userNewVip) {
                        // Bits 0x8 and 0x4 record only in the local copy which way newVip went;
                        // nothing later reads them.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read user.newVip ? View.VISIBLE : View.GONE
                vipViewVisibility = (userNewVip) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            FrescoBindingAdapter.bindAvatarRequest(this.avatarView, userAvatar, 48f, 48f, 48f, 48f, true, 0x0, 0f);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, userFormatDate);
            FrescoBindingAdapter.bindRoundFlag(this.countryFlagView, userCountryFlag, 0f, 0f, 0f, 0f, 0x0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameView, userUsername);
            // GONE, not INVISIBLE, lets the layout close up the badge's space for users who are
            // not VIP.
            this.vipView.setVisibility(vipViewVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
