/*
 * Fills the anchor info views from a UserDetail. setUserDetail, or setVariable with id 7,
 * registers the object in observable slot 0, sets bit 0x1 of mDirtyFlags and requests a rebind;
 * invalidateAll sets bit 0x2 instead. executeBindings takes and clears the flags under the lock,
 * reads each property once, and writes the values into seven views. It then runs the VIP stub's
 * binding if that stub has inflated. onFieldChange routes events from slot 0 to
 * onChangeUserDetail, which reacts only to whole-object changes.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentProfileAnchorInfoBindingImpl extends FragmentProfileAnchorInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view ids mapped to their index in the bindings array
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362787, 8);
        sViewsWithIds.put(2131362806, 9);
        sViewsWithIds.put(2131362808, 10);
        sViewsWithIds.put(2131362807, 11);
        sViewsWithIds.put(2131362645, 12);
        sViewsWithIds.put(2131362272, 13);
        sViewsWithIds.put(2131362274, 14);
        sViewsWithIds.put(2131362126, 15);
        sViewsWithIds.put(2131362240, 16);
        sViewsWithIds.put(2131362242, 17);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentProfileAnchorInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 18 spans the root at slot 0, the bound views at slots 1 to 7, and the id-mapped
        // views at slots 8 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentProfileAnchorInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable slot, slot 0, for the UserDetail that setUserDetail
        // registers.
        super(bindingComponent, root, 1
            , (me.vidu.mobile.view.base.CustomTextView) bindings[4]
            , (android.view.View) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[6]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[5]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[7]
            , (me.vidu.mobile.view.ratingbar.MaterialRatingBar) bindings[12]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[3]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[8])
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[11]
            , (android.view.View) bindings[10]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[1]
            );
        // The views at slots 1 to 7 have their mapping tags cleared, since they are the ones
        // executeBindings writes to.
        this.biography.setTag(null);
        this.followedCountText.setTag(null);
        this.followingCountText.setTag(null);
        this.genderIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.priceText.setTag(null);
        this.serialText.setTag(null);
        // A binding made when the VIP stub inflates uses this binding's component through this
        // link.
        this.vipStub.setContainingBinding(this);
        this.usernameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh and is separate from the 0x1 bit that setUserDetail
                // and field changes set. executeBindings tests both bits through the 0x3 mask.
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
        // Id 7 is the same id that setUserDetail passes to notifyPropertyChanged. Any other id
        // leaves the binding unchanged and returns false.
        if (7 == variableId) {
            setUserDetail((me.vidu.mobile.bean.user.UserDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserDetail(@Nullable me.vidu.mobile.bean.user.UserDetail userDetail) {
        // Registers a listener on the new UserDetail in slot 0 and drops the one on the previous
        // object, so only events from the current value mark the views dirty.
        updateRegistration(0, userDetail);
        this.userDetail = userDetail;
        synchronized(this) {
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
    /**
     * fieldId 0 stands for a change to the whole object. A change reported for any single property
     * returns false and sets no dirty bit.
     */
    private boolean onChangeUserDetail(me.vidu.mobile.bean.user.UserDetail UserDetail, int fieldId) {
        switch (fieldId) {
            case 0: {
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
        // Copying and clearing the flags under the lock means a setUserDetail call during this
        // pass sets fresh flags for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userDetailGrandPrice = null;
        java.lang.String userDetailBiography = null;
        java.lang.String userDetailSerial = null;
        java.lang.String userDetailFollowingCount = null;
        java.lang.String serialPrefixIDSerial = null;
        java.lang.String userDetailUsername = null;
        // Read once into a local, so every view in this pass is filled from the same object even
        // if the field is reassigned meanwhile.
        me.vidu.mobile.bean.user.UserDetail userDetail = this.userDetail;
        java.lang.String userDetailFollowedCount = null;
        android.graphics.drawable.Drawable userDetailGenderDrawable = null;

        // 0x3 combines the userDetail bit and the full-refresh bit, so either one triggers the
        // reads and the writes below.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null userDetail every property stays null. The serial text still becomes
                // "ID:null" through string concatenation, while a serial of "123" gives "ID:123".
                if (userDetail != null) {
                    // read userDetail.grandPrice
                    userDetailGrandPrice = userDetail.getGrandPrice();
                    // read userDetail.biography
                    userDetailBiography = userDetail.getBiography();
                    // read userDetail.serial
                    userDetailSerial = userDetail.getSerial();
                    // read userDetail.followingCount
                    userDetailFollowingCount = userDetail.getFollowingCount();
                    // read userDetail.genderDrawable
                    userDetailGenderDrawable = userDetail.getGenderDrawable();
                    // read userDetail.username
                    userDetailUsername = userDetail.getUsername();
                    // read userDetail.followedCount
                    userDetailFollowedCount = userDetail.getFollowedCount();
                }


                // read ("ID:") + (userDetail.serial)
                serialPrefixIDSerial = ("ID:") + (userDetailSerial);
        }
        // The same mask repeats so that all view writes run after all reads. The gender icon takes
        // its drawable straight from UserDetail.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.biography, userDetailBiography);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.followedCountText, userDetailFollowedCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.followingCountText, userDetailFollowingCount);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.genderIcon, userDetailGenderDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, userDetailGrandPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serialText, serialPrefixIDSerial);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameText, userDetailUsername);
        }
        // Runs the VIP layout's pending bindings only once its stub has inflated into a bound
        // layout. Until then getBinding is null.
        if (vipStub.getBinding() != null) {
            executeBindingsOn(vipStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
