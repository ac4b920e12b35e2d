/*
 * Fills a home user cell from a user object. The constructor maps six view slots, passing the
 * avatar, badge and info container to the parent and keeping the root and two text views
 * privately. setItem stores the user and raises bit 0x1, the same bit invalidateAll sets, and
 * executeBindings reads the name and a combined country-status line only when that bit is set. The
 * user object is not observed, so later changes inside it show only after setItem or invalidateAll
 * is called again.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemHomeUserBindingImpl extends ItemHomeUserBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 3 of the bindings array; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.vidu.mobile.R.id.avatar_view, 1);
        sViewsWithIds.put(me.vidu.mobile.R.id.badge_view, 2);
        sViewsWithIds.put(me.vidu.mobile.R.id.user_info_view, 3);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView4;
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView5;
    // variables
    @Nullable
    private me.vidu.mobile.bean.user.HomeUser mItem;

    public ItemHomeUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, the three id-mapped views at 1 to 3, and two text views at 4
        // and 5 that have no id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemHomeUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        // Slots 4 and 5 hold the username and status text views; each tag is cleared once the view
        // is mapped.
        this.mboundView4 = (me.vidu.mobile.view.base.CustomTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (me.vidu.mobile.view.base.CustomTextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses the same bit as setItem, so a full refresh and a new user take the same
                // path through executeBindings.
                mDirtyFlags = 0x1L;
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
        // Only variable id 12 is accepted; other ids return false.
        if (12 == variableId) {
            setItem((me.vidu.mobile.bean.user.HomeUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable me.vidu.mobile.bean.user.HomeUser Item) {
        // The user is stored without updateRegistration, so it is not watched, and onFieldChange
        // accordingly always returns false.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.vidu.mobile.bean.user.HomeUser item = mItem;
        java.lang.String itemUsername = null;
        java.lang.String itemStatusText = null;

        if ((dirtyFlags & 0x1L) != 0) {
                // A null user leaves both strings null. Otherwise country and status are joined
                // with a middle dot, so country "Peru" and status "Online" give "Peru · Online";
                // Java string concatenation writes a null part as the word null.
                if (item != null) {
                    // read item.username
                    itemUsername = item.getUsername();
                    // read item.countryName + " · " + item.statusText
                    itemStatusText = item.getCountryName() + " · " + item.getStatusText();
                }
        }
        if ((dirtyFlags & 0x1L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemUsername);
                // Both text views are written in the same pass, so bit 0x1 always refreshes name
                // and status together.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, itemStatusText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
