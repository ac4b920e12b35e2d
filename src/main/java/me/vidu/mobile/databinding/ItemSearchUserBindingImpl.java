/*
 * Binds a BaseUserInfo to the row's single UserInfoView by passing both to
 * UserInfoBinding.bindUserInfo. setUserInfo and the change callbacks set bits in dirtyFlags and
 * request a rebind. executeBindings reads and clears those bits under the lock, then calls the
 * adapter if bit 0x1 (user changed) or bit 0x2 (full redraw) is set. The user object is observed
 * through local field slot 0, so a whole-object change on it starts a new pass.
 */
package me.vidu.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.binding.UserInfoBinding;

@SuppressWarnings("unchecked")
public class ItemSearchUserBindingImpl extends me.vidu.mobile.databinding.ItemSearchUserBinding  {


    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    static {
        includedLayouts = null;
        sparseIntArray = null;
    }

    private long dirtyFlags = -1L;
    public ItemSearchUserBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Only one view is collected: bindings[0] is the UserInfoView itself, which is also the
        // layout root.
        this(component, root, mapBindings(component, root, 1, includedLayouts, sparseIntArray));
    }
    private ItemSearchUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (me.vidu.mobile.view.user.UserInfoView) bindings[0]
            );
        this.userInfoView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A starting state of 0x2 forces one full pass after construction, even before any
                // user is set.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 12 maps to the user info here; other ids return false.
        if (12 == variableId) {
            setUserInfo((me.vidu.mobile.bean.user.BaseUserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserInfo(@Nullable me.vidu.mobile.bean.user.BaseUserInfo UserInfo) {
        // Points the observer in slot 0 at the new object; passing null just drops the old
        // registration.
        updateRegistration(0, UserInfo);
        this.mUserInfo = UserInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onUserInfoFieldChanged((me.vidu.mobile.bean.user.BaseUserInfo) object, fieldId);
        }
        return false;
    }
    private boolean onUserInfoFieldChanged(me.vidu.mobile.bean.user.BaseUserInfo UserInfo, int fieldId) {
        switch (fieldId) {
            // Id 0 marks a whole-object change; other field ids are ignored and return false.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read outside the lock; a setter that runs after the flags were taken sets new bits and
        // schedules another pass.
        me.vidu.mobile.bean.user.BaseUserInfo userInfo = this.mUserInfo;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null userInfo is passed through unchanged, so the adapter decides how the view
            // looks when there is no user.
            UserInfoBinding.bindUserInfo(this.userInfoView, userInfo);
        }
    }
}
