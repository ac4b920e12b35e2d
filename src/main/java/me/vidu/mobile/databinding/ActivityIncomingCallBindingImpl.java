/*
 * Binds the incoming call layout. mapBindings fills a six-slot array; slots 1 to 3 go to the base
 * fields, and slots 4 and 5 hold the avatar image and the name text, which are bound from
 * userInfo. setUserInfo sets flag 0x1 and requests a rebind. executeBindings then, if userInfo
 * changed or everything was invalidated, loads the avatar through FrescoBindingAdapter and sets
 * the username text. It finally rebinds the extra stub if that stub has been inflated.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityIncomingCallBindingImpl extends ActivityIncomingCallBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 3 of the bindings array; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.vidu.mobile.R.id.hang_up_button, 1);
        sViewsWithIds.put(me.vidu.mobile.R.id.mute_button, 2);
        sViewsWithIds.put(me.vidu.mobile.R.id.extra_stub, 3);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;
    /**
     * Private to this class, which alone writes the avatar and the name into them.
     */
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView mboundView4;
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView5;

    public ActivityIncomingCallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityIncomingCallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[3])
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.facebook.drawee.view.SimpleDraweeView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (me.vidu.mobile.view.base.CustomTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.extraStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit from the flag mapping at the end of the class,
                // separate from the userInfo bit 0x1.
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
        // 31 is BR.userInfo; any other id is refused with false.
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
            // Using OR keeps a pending invalidate-all bit, so a set that follows invalidateAll
            // still leads to a full rebind.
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
            // Flags are copied and cleared under the lock, so a set that arrives during the pass
            // marks a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.vidu.mobile.bean.user.UserDetail userInfo = mUserInfo;
        java.lang.String userInfoAvatar = null;
        java.lang.String userInfoUsername = null;
        // The mask 0x3 covers both bits. For example, right after construction the flags are 0x2,
        // and 0x2 & 0x3 is nonzero, so the views are bound; with userInfo still null, both the
        // avatar and the name are bound as null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (userInfo != null) {
                userInfoAvatar = userInfo.getAvatar();
                userInfoUsername = userInfo.getUsername();
            }
            app.binding.FrescoBindingAdapter.bindAvatarRequest(this.mboundView4, userInfoAvatar, 96f, 96f, 96f, 96f, true, 0, 0f);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, userInfoUsername);
        }
        // The stub's binding runs after this layout's own views, and only once it exists.
        if (extraStub.getBinding() != null) {
            executeBindingsOn(extraStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
