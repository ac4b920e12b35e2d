/*
 * Declares the blocked-user row's public view fields and the bindable BlockedUser, and leaves
 * setBlockedUser to the subclass. The subclass registers the user, stores it in blockedUser and
 * schedules a rebind. Callers reach the views through these final fields after inflation and read
 * the current user through getBlockedUser.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Blocked user row. The subclass fills the view fields once through the constructor.
 */
public abstract class ItemBlockListBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarView;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView dateView;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView countryFlagView;
    @NonNull
    public final android.widget.ImageView badgeView;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView usernameView;
    @NonNull
    public final android.widget.ImageView vipView;
    /**
     * Protected so the subclass can write it in setBlockedUser. executeBindings reads it on each
     * pass.
     */
    @Bindable
    protected me.vidu.mobile.bean.settings.BlockedUser blockedUser;
        /**
         * Each view argument is cast from the subclass's mapped slot. The fields are assigned once
         * here and never change.
         */
        protected ItemBlockListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView avatarView
        , me.vidu.mobile.view.base.CustomTextView dateView
        , com.facebook.drawee.view.SimpleDraweeView countryFlagView
        , android.widget.ImageView badgeView
        , me.vidu.mobile.view.base.CustomTextView usernameView
        , android.widget.ImageView vipView
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.avatarView = avatarView;
            this.dateView = dateView;
            this.countryFlagView = countryFlagView;
            this.badgeView = badgeView;
            this.usernameView = usernameView;
            this.vipView = vipView;
        }

    public abstract void setBlockedUser(@Nullable me.vidu.mobile.bean.settings.BlockedUser blockedUser);

    @Nullable
    public me.vidu.mobile.bean.settings.BlockedUser getBlockedUser() {
        // Returns whatever the last setBlockedUser call stored, or null before any call.
        return blockedUser;
    }
}
