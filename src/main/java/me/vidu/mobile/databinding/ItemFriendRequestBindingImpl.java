/*
 * Binds a FriendRequest to a friend-request row, and the only view it writes is the user-info
 * view, through UserInfoBinding.bindUserInfo. setFriendRequest, or setVariable with id 12,
 * registers the object as local field 0 and sets bit 0x1, and invalidateAll sets 0x2. A notice for
 * property 0 from the object also sets 0x1. executeBindings takes and clears the bits and rebinds
 * the user info when either bit is set. The left and right icons are exposed but never written
 * here.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.vidu.mobile.R;

import app.binding.UserInfoBinding;

public class ItemFriendRequestBindingImpl extends ItemFriendRequestBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Both icons are looked up by view id into slots 2 and 3, which the private constructor
        // casts to the two ImageView fields.
        sViewsWithIds.put(R.id.left_icon, 2);
        sViewsWithIds.put(R.id.right_icon, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemFriendRequestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 slots are 0 root, 1 userInfo, 2 left icon and 3 right icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemFriendRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (me.vidu.mobile.view.user.UserInfoView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root and userInfo carried tags for mapping; the icons, found by id, are left
        // alone.
        this.mboundView0.setTag(null);
        this.userInfo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces pending bits with 0x2, which falls within the 0x3 test in
                // executeBindings.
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
        // Any id other than 12 returns false and leaves the bound request unchanged.
        boolean variableSet = true;
        // 12: id of the bound friend request variable
        if (12 == variableId) {
            setFriendRequest((me.vidu.mobile.bean.contacts.FriendRequest) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFriendRequest(@Nullable me.vidu.mobile.bean.contacts.FriendRequest FriendRequest) {
        // Moves the observer for local field 0 to the new request before the field is assigned.
        updateRegistration(0, FriendRequest);
        this.mFriendRequest = FriendRequest;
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
                return onFriendRequestChanged((me.vidu.mobile.bean.contacts.FriendRequest) object, fieldId);
        }
        return false;
    }
    // field 0: all properties
    private boolean onFriendRequestChanged(me.vidu.mobile.bean.contacts.FriendRequest FriendRequest, int fieldId) {
        // Only property 0 triggers a rebind; any other property id from the request returns false.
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
            // Snapshotting and zeroing under the lock keeps bits set by a concurrent notice for
            // the next pass.
            mDirtyFlags = 0;
        }
        // Migrate the data into the local variables.
        me.vidu.mobile.bean.contacts.FriendRequest friendRequest = mFriendRequest;

        if ((dirtyFlags & 0x3L) != 0) {

            // The whole FriendRequest, null included, goes to bindUserInfo whenever either bit is
            // set.
            UserInfoBinding.bindUserInfo(this.userInfo, friendRequest);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): friendRequest
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
