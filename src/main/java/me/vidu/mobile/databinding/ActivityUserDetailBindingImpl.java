/*
 * Binds the user profile layout to a UserDetail. setUserDetail, or a whole-object change notice
 * from the registered UserDetail, sets dirty bit 0x1, and invalidateAll sets bit 0x2 for a full
 * refresh. executeBindings snapshots and clears the bits, then updates only what the set bits
 * cover. The username text is refreshed for either bit, while the back image's mirroring scale and
 * the pager's over-scroll setting are refreshed only on a full refresh. Any binding inflated from
 * the loading stub is refreshed at the end of every pass.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ViewUtil;

import me.vidu.mobile.R;
import me.vidu.mobile.bean.user.BaseUser;
import me.vidu.mobile.bean.user.UserDetail;

import app.binding.ViewPagerBinding;

public class ActivityUserDetailBindingImpl extends ActivityUserDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =  null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 3 (pager, back image and name text) have binding expressions and are found by
        // tag, so they are absent here.
        sViewsWithIds.put(R.id.scroll_view, 4);
        sViewsWithIds.put(R.id.root_container, 5);
        sViewsWithIds.put(R.id.avatar_container, 6);
        sViewsWithIds.put(R.id.cover_container, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.tab_view, 9);
        sViewsWithIds.put(R.id.indicator, 10);
        sViewsWithIds.put(R.id.avatar_image, 11);
        sViewsWithIds.put(R.id.state_view, 12);
        sViewsWithIds.put(R.id.loading_stub, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityUserDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityUserDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, which updateRegistration uses for userDetail.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.view.View) bindings[8]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (com.solrinix.aar.pagestate.StateViewGroup) bindings[12]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[13])
            , (me.vidu.mobile.view.base.TabView) bindings[9]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[3]
            , (android.view.View) bindings[10]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backImage.setTag(null);
        this.loadingStub.setContainingBinding(this);
        this.nameText.setTag(null);
        this.pager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set here, yet executeBindings still refreshes the username,
                // because its mask 0x3 includes this bit.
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
        // 7 is the id of userDetail and is also passed to notifyPropertyChanged. Any other id
        // returns false without touching state.
        if (7 == variableId) {
            setUserDetail((UserDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserDetail(@Nullable UserDetail userDetail) {
        // Registering in slot 0 replaces any earlier observed object, so only the current
        // userDetail reports changes to onFieldChange.
        updateRegistration(0, userDetail);
        this.userDetail = userDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        // The rebind is scheduled rather than run here, so several setter calls made before it
        // runs merge into one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onUserDetailChanged((UserDetail) object, fieldId);
        }
        return false;
    }
    private boolean onUserDetailChanged(UserDetail objUserDetail, int fieldId) {
        // Field id 0 stands for a change of the whole object. Notices for individual properties
        // return false and leave the flags as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        float backImageJavaLangFloatBackImage = 0.0f;
        java.lang.String userDetailUsername = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseUser userDetail = this.userDetail;
        // For example, after setUserDetail on an otherwise clean binding the flags are 0x1. Since
        // 0x1 & 0x3 is nonzero, the username is read; since 0x1 & 0x2 is zero, the scale and
        // over-scroll steps are skipped.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null userDetail leaves the username null, and that null is what gets passed to
                // setText.
                if (userDetail != null) {
                    // read userDetail.username
                    userDetailUsername = userDetail.getUsername();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {



                backImageJavaLangFloatBackImage = ViewUtil.INSTANCE.getLayoutDirection();
        }
        if ((dirtyFlags & 0x2L) != 0) {
            if(getBuildSdkInt() >= 11) {
                this.backImage.setScaleX(backImageJavaLangFloatBackImage);
            }
            ViewPagerBinding.bindOverScrollMode(this.pager, 2);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, userDetailUsername);
        }
        // This runs last so that a loading layout inflated from the stub is refreshed in the same
        // pass.
        if (loadingStub.getBinding() != null) {
            executeBindingsOn(loadingStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userDetail
        flag 1 (0x2L): null
    flag mapping end*/
}
