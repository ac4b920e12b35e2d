/*
 * Binds a profile detail row: a ProfileItem's title and content go into two text views. setItem
 * stores the item, sets bit 0x1, notifies listeners of property 12 and schedules a rebind, while
 * invalidateAll sets bit 0x2 instead. executeBindings takes and clears the flags under the lock
 * and rewrites both texts when either bit is set.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemProfileDetailBindingImpl extends ItemProfileDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No id table: slots 1 and 2 are filled from the views that carry binding expressions, and
        // neither view is exposed publicly.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView1;
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView2;
    // variables
    @Nullable
    private me.vidu.mobile.bean.user.ProfileItem mItem;

    public ItemProfileDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3 covers the root and the two bound text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemProfileDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (me.vidu.mobile.view.base.CustomTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (me.vidu.mobile.view.base.CustomTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything; it is kept apart from 0x1 so both can be tested
                // together with mask 0x3.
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
        // Routes id 12 through setItem so the notify and rebind steps are not skipped; a value
        // that is not a ProfileItem throws ClassCastException.
        if (12 == variableId) {
            setItem((me.vidu.mobile.bean.user.ProfileItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable me.vidu.mobile.bean.user.ProfileItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear of the change before the view pass is requested.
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
        me.vidu.mobile.bean.user.ProfileItem item = mItem;
        java.lang.String itemTitle = null;
        java.lang.String itemContent = null;

        // Either bit triggers a write. With a null item both texts become null, so the views are
        // cleared: after invalidateAll with no item the flags are 0x2, 0x2 & 0x3 is non-zero, and
        // both views get null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.content
                    itemContent = item.getContent();
                }
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemTitle);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
