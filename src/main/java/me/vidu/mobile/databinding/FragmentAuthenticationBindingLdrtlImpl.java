/*
 * Binds the same DbAccount avatar into the same view slots as FragmentAuthenticationBindingImpl,
 * with the same setAccount, listener and dirty-bit flow. The only difference is in
 * executeBindings: it reads no resources and passes 0 and 0f where the other class passes the
 * white color and 1f.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.vidu.mobile.BR;
import me.vidu.mobile.R;

import app.binding.FrescoBindingAdapter;

public class FragmentAuthenticationBindingLdrtlImpl extends FragmentAuthenticationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The same id-to-slot map as the other authentication binding, so each base field holds
        // the view with the same id in both classes.
        sViewsWithIds.put(2131362317, 2);
        sViewsWithIds.put(2131362631, 3);
        sViewsWithIds.put(R.id.view11, 4);
        sViewsWithIds.put(2131362125, 5);
        sViewsWithIds.put(R.id.view13, 6);
        sViewsWithIds.put(R.id.view10, 7);
        sViewsWithIds.put(R.id.imageView2, 8);
        sViewsWithIds.put(R.id.view7, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentAuthenticationBindingLdrtlImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentAuthenticationBindingLdrtlImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root and slot 1 is avatarView, found by tag. The rest are passed in base
        // constructor order, and local field count 1 gives the account registration slot 0.
        super(bindingComponent, root, 1
            , (me.vidu.mobile.view.base.CustomTextView) bindings[8]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[4]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[7]
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[3]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            );
        this.avatarView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1. This still passes the 0x3 test, so the first pass binds a null
                // avatar when no account has been set.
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
        // Only id 30 is accepted and routed through setAccount. A non-DbAccount value throws
        // ClassCastException, and any other id returns false.
        if (30 == variableId) {
            setAccount((me.vidu.mobile.db.model.DbAccount) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAccount(@Nullable me.vidu.mobile.db.model.DbAccount Account) {
        // Re-points change tracking at the new account before storing it, so notifications from
        // the previous object stop updating this view.
        updateRegistration(0, Account);
        this.mAccount = Account;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onAccountChanged((me.vidu.mobile.db.model.DbAccount) object, fieldId);
        }
        return false;
    }
    private boolean onAccountChanged(me.vidu.mobile.db.model.DbAccount object, int fieldId) {
        switch (fieldId) {
            // Only BR._all changes mark bit 0 and trigger a rebind. Other field ids return false
            // and are ignored.
            case BR._all: {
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
            // Flags are taken and zeroed together under the lock, so bits set by a concurrent
            // setAccount are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.vidu.mobile.db.model.DbAccount account = mAccount;
        java.lang.String androidStringIdMAvatarViewAvatarViewAndroidAttrPlaceholder = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (account != null) {
                    // read account.getAvatar()
                    androidStringIdMAvatarViewAvatarViewAndroidAttrPlaceholder = account.getAvatar();
                }


        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3 is nonzero, so the
            // avatar string is passed along with fixed 0 and 0f instead of a resource color.
            FrescoBindingAdapter.bindAvatarRequest(this.avatarView, androidStringIdMAvatarViewAvatarViewAndroidAttrPlaceholder, 80f, 80f, 80f, 80f, true, 0, 0f);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): account
        flag 1 (0x2L): null
    flag mapping end*/
}
