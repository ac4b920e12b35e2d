/*
 * Binds a UserDetail to the profile info views. setVariable or setUserDetail stores the detail,
 * registers it in observable slot 0, sets dirty bit 0x1 and requests a rebind. Change
 * notifications from the detail arrive through onFieldChange and set the same bit. executeBindings
 * takes and clears the flags under the lock, reads seven values from the detail once and writes
 * them through the library's TextView and ImageView adapters. It then runs the binding of
 * extraStub if that stub has been inflated. invalidateAll uses bit 0x2, which passes the same 0x3
 * check.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentProfileUserInfoBindingImpl extends FragmentProfileUserInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 7 are not listed here. They hold the seven views that executeBindings writes
        // to, and the constructor clears the tags of those views after mapping.
        sViewsWithIds.put(2131362806, 8);
        sViewsWithIds.put(2131362808, 9);
        sViewsWithIds.put(2131362807, 10);
        sViewsWithIds.put(2131362272, 11);
        sViewsWithIds.put(2131362274, 12);
        sViewsWithIds.put(2131362126, 13);
        sViewsWithIds.put(2131362240, 14);
        sViewsWithIds.put(2131362242, 15);
        sViewsWithIds.put(2131362127, 16);
        sViewsWithIds.put(2131363003, 17);
        sViewsWithIds.put(2131363005, 18);
        sViewsWithIds.put(2131362998, 19);
    }
    /**
     * Bit 0x1 means the detail changed and bit 0x2 means invalidateAll was called. Either bit
     * makes executeBindings refresh every view.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentProfileUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentProfileUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 reserves one observable slot, index 0. updateRegistration and
        // onFieldChange both use that slot for the detail.
        super(bindingComponent, root, 1
            , (me.vidu.mobile.view.base.CustomTextView) bindings[4]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[6]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[5]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[10]
            , (android.view.View) bindings[9]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[1]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[19])
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[7]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[18]
            );
        this.bioText.setTag(null);
        this.followedCountText.setTag(null);
        this.followingCountText.setTag(null);
        this.genderIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.idText.setTag(null);
        this.usernameText.setTag(null);
        // Once the stub is inflated, its binding can be reached for the pass at the end of
        // executeBindings.
        this.extraStub.setContainingBinding(this);
        this.visitorCountText.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first pass runs even before any detail is set and writes null
        // values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // The id 7 matches the one setUserDetail passes to notifyPropertyChanged. Any other id
        // returns false and stores nothing. Passing an object that is not a UserDetail for id 7
        // throws ClassCastException at the cast.
        if (7 == variableId) {
            setUserDetail((me.vidu.mobile.bean.user.UserDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserDetail(@Nullable me.vidu.mobile.bean.user.UserDetail UserDetail) {
        // Moves observation in local slot 0 to the new object. Change notifications from that
        // object then reach onFieldChange with localFieldId 0.
        updateRegistration(0, UserDetail);
        this.mUserDetail = UserDetail;
        synchronized(this) {
            // OR keeps any pending 0x2 bit, so an invalidateAll that has not yet been handled is
            // not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserDetail((me.vidu.mobile.bean.user.UserDetail) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserDetail(me.vidu.mobile.bean.user.UserDetail UserDetail, int fieldId) {
        // Only a fieldId of 0 marks the detail dirty. Any other field id returns false and
        // schedules nothing.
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
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a change flagged after this
            // point sets a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so a setter call during the pass cannot mix values from two
        // details.
        me.vidu.mobile.bean.user.UserDetail userDetail = mUserDetail;
        java.lang.String idStringJavaLangString = null;
        java.lang.String visitorCount = null;
        java.lang.String followingCount = null;
        android.graphics.drawable.Drawable genderDrawable = null;
        java.lang.String biography = null;
        java.lang.String serial = null;
        java.lang.String followedCount = null;
        java.lang.String username = null;

        // After setUserDetail only, the flags are 0x1. After invalidateAll only, they are 0x2.
        // Both values pass the 0x3 mask, so the values are recomputed either way.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null detail every local stays null, so the views below receive null text
                // and a null drawable.
                if (userDetail != null) {
                    // read userDetail.biography
                    biography = userDetail.getBiography();
                    // read userDetail.serial
                    serial = userDetail.getSerial();
                    // read userDetail.visitorCount
                    visitorCount = userDetail.getVisitorCount();
                    // read userDetail.followingCount
                    followingCount = userDetail.getFollowingCount();
                    // read userDetail.genderDrawable
                    genderDrawable = userDetail.getGenderDrawable();
                    // read userDetail.username
                    username = userDetail.getUsername();
                    // read userDetail.followedCount
                    followedCount = userDetail.getFollowedCount();
                }


                // read ("ID:") + (userDetail.serial)
                idStringJavaLangString = ("ID:") + (serial);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bioText, biography);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.followedCountText, followedCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.followingCountText, followingCount);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.genderIcon, genderDrawable);
            // With a serial of "123" this text is "ID:123". A null detail or a null serial gives
            // "ID:null", because Java string concatenation writes null as "null".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idText, idStringJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameText, username);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.visitorCountText, visitorCount);
        }
        // Runs after this binding's own views are updated, and only when extraStub has been
        // inflated.
        if (extraStub.getBinding() != null) {
            executeBindingsOn(extraStub.getBinding());
        }
    }
}
