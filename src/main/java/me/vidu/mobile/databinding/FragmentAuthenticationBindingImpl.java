/*
 * Binds the avatar string of a DbAccount into avatarView. setAccount stores the account, registers
 * for its changes and sets dirty bit 0, while invalidateAll sets bit 1. Either bit makes
 * executeBindings read the avatar and the platform white color and pass them to
 * FrescoBindingAdapter.bindAvatarRequest. A whole-object change reported by the registered account
 * also sets bit 0, so it refreshes the avatar.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.vidu.mobile.BR;
import me.vidu.mobile.R;

import app.binding.FrescoBindingAdapter;

public class FragmentAuthenticationBindingImpl extends FragmentAuthenticationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids fill slots 2 to 9. Slot 0 is the root, and slot 1 is avatarView, which mapBindings
        // finds by its binding tag rather than by id.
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

    public FragmentAuthenticationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentAuthenticationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves registration slot 0 for the account. Slots go to the base
        // constructor by position: for example, rootLayout gets slot 2 and arrowView gets slot 6.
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
                // Bit 1 lies inside the 0x3 mask tested in executeBindings, so a full invalidate
                // rebinds the avatar even when no account was ever set.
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
        // Id 30 is the account property, the same id passed to notifyPropertyChanged. Other ids
        // return false so the caller knows the value was not taken, and a value that is not a
        // DbAccount throws ClassCastException.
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
        // Moves the change listener from the previous account to this one, so later notifications
        // arrive in onFieldChange with local id 0. Passing null only drops the old listener.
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
        // Only a change reported as BR._all sets bit 0 and returns true to request a rebind. Other
        // field ids return false, so the avatar is left as it is.
        switch (fieldId) {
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
            // Copies and clears the flags under the lock, so a change made during binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.vidu.mobile.db.model.DbAccount account = mAccount;
        java.lang.String androidStringIdMAvatarViewAvatarViewAndroidAttrPlaceholder = null;
        int mboundView0ContextGetResourcesGetColorAndroidColorWhiteJavaLangInt0RawDimenPercentsColor100 = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // read getRoot().getContext().getResources()
                android.content.res.Resources mboundView0ContextGetResources = getRoot().getContext().getResources();
                // Registers the account read for this pass, keeping the listener on the value
                // actually bound.
                updateRegistration(0, account);

                if (mboundView0ContextGetResources != null) {
                    // read getResources().getColor(android.R.color.white)
                    mboundView0ContextGetResourcesGetColorAndroidColorWhiteJavaLangInt0RawDimenPercentsColor100 = mboundView0ContextGetResources.getColor(android.R.color.white);
                }
                if (account != null) {
                    // read account.getAvatar()
                    androidStringIdMAvatarViewAvatarViewAndroidAttrPlaceholder = account.getAvatar();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: setAccount on clean flags gives 0x1, and 0x1 & 0x3 is nonzero, so the
            // avatar string (null for a null account) is passed with white and 1f as the color and
            // final arguments.
            FrescoBindingAdapter.bindAvatarRequest(this.avatarView, androidStringIdMAvatarViewAvatarViewAndroidAttrPlaceholder, 80f, 80f, 80f, 80f, true, mboundView0ContextGetResourcesGetColorAndroidColorWhiteJavaLangInt0RawDimenPercentsColor100, 1f);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): account
        flag 1 (0x2L): null
    flag mapping end*/
}
