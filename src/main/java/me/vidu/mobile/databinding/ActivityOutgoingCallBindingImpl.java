/*
 * Binds the outgoing call layout and shows the user's name from a UserDetail variable. setVariable
 * or setUserInfo stores the value, sets dirty bit 0x1 and requests a rebind; invalidateAll sets
 * bit 0x2 instead. executeBindings takes and clears the flags under the lock. If either bit is
 * set, it writes the username into the text view in slot 4, then runs the VIP stub's binding once
 * that stub is inflated.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityOutgoingCallBindingImpl extends ActivityOutgoingCallBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 3 of the bindings array; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.vidu.mobile.R.id.gender_icon, 1);
        sViewsWithIds.put(me.vidu.mobile.R.id.name_text, 2);
        sViewsWithIds.put(me.vidu.mobile.R.id.vip_stub, 3);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView4;

    public ActivityOutgoingCallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots although only three ids are listed: slot 4 is the name text bound to the
        // username, which mapBindings fills without an id entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityOutgoingCallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[2]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[3])
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (me.vidu.mobile.view.base.CustomTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.vipStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the invalidate-all bit here because bit 0x1 belongs to userInfo.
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
        // 31 is the same id the setter passes to notifyPropertyChanged. Any other id returns
        // false, and a value that is not a UserDetail fails the cast with ClassCastException.
        if (31 == variableId) {
            setUserInfo((me.vidu.mobile.bean.user.UserDetail) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUserInfo(@Nullable me.vidu.mobile.bean.user.UserDetail UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a setUserInfo call made during the
            // pass sets a fresh bit and triggers another pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.vidu.mobile.bean.user.UserDetail userInfo = mUserInfo;
        java.lang.String userInfoUsername = null;
        // Mask 0x3 covers both bits. After setUserInfo the flags are 0x1, after invalidateAll they
        // are 0x2, and either gives a nonzero result, so the text is refreshed. A null userInfo
        // writes null text.
        if ((dirtyFlags & 0x3L) != 0) {
                if (userInfo != null) {
                    // read userInfo.username
                    userInfoUsername = userInfo.getUsername();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, userInfoUsername);
        }
        if (vipStub.getBinding() != null) {
            executeBindingsOn(vipStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
