/*
 * Writes a Friend object into a friend row: the user-info view, the status container background,
 * the status text and color, and the status view background. setFriend, or setVariable with id 12,
 * registers the object as local field 0 and sets bit 0x1, and invalidateAll sets 0x2. Only a
 * notice for property 0 from the object counts; specific property ids are ignored. executeBindings
 * snapshots and clears the bits and, when either bit is set, rewrites every view.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.UserInfoBinding;

public class ItemFriendBindingImpl extends ItemFriendBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is mapped by id; all five slots come from the tagged layout.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The user-info view is kept private here and is not exposed by ItemFriendBinding, unlike in
     * the fans and follows rows.
     */
    @NonNull
    private final me.vidu.mobile.view.user.UserInfoView mboundView1;
    /**
     * The status container whose background comes from getBackgroundDrawable.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    public ItemFriendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 slots are 0 root, 1 user-info view, 2 status container, 3 statusView and 4
        // statusText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemFriendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (me.vidu.mobile.view.base.CustomTextView) bindings[4]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (me.vidu.mobile.view.user.UserInfoView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.statusText.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // There are only two bits here, so invalidateAll is 0x2 rather than 0x4.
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
        // Only id 12 is accepted; any other id returns false.
        boolean variableSet = true;
        // 12: id of the bound friend variable
        if (12 == variableId) {
            setFriend((me.vidu.mobile.bean.contacts.Friend) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFriend(@Nullable me.vidu.mobile.bean.contacts.Friend Friend) {
        // Moves the observer for local field 0 to the new Friend before the field is stored.
        updateRegistration(0, Friend);
        this.mFriend = Friend;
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
                return onFriendChanged((me.vidu.mobile.bean.contacts.Friend) object, fieldId);
        }
        return false;
    }
    // field 0: all properties
    private boolean onFriendChanged(me.vidu.mobile.bean.contacts.Friend Friend, int fieldId) {
        // Unlike the fans and follows rows, no property-specific id is handled, so a
        // single-property notice from Friend returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and resetting under one lock means a notice that arrives during binding sets
            // bits for the next pass.
            mDirtyFlags = 0;
        }
        // Migrate the data into the local variables.
        me.vidu.mobile.bean.contacts.Friend friend = mFriend;
        java.lang.String friendStatusText = null;
        int friendStatusTextColor = 0;
        android.graphics.drawable.Drawable friendBackgroundDrawable = null;
        android.graphics.drawable.Drawable friendStatusViewBackground = null;

        // 0x3 covers both bits, so a new Friend and invalidateAll each rewrite every view.
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs before the null check, so a null friend is passed to bindUserInfo as-is.
            UserInfoBinding.bindUserInfo(this.mboundView1, friend);


                if (friend != null) {
                    // read friend.statusText
                    friendStatusText = friend.getStatusText();
                    // read friend.statusTextColor
                    friendStatusTextColor = friend.getStatusTextColor();
                    // read friend.backgroundDrawable
                    friendBackgroundDrawable = friend.getBackgroundDrawable();
                    // read friend.statusViewBackground
                    friendStatusViewBackground = friend.getStatusViewBackground();
                }
            // With a null friend, these calls receive null drawables, null text and color 0.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, friendBackgroundDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, friendStatusText);
            this.statusText.setTextColor(friendStatusTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusView, friendStatusViewBackground);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): friend
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
