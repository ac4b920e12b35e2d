/*
 * Binds a profile gift cell: a Gift's picture URL goes to a drawee view, and its count, prefixed
 * with x, goes to a text view. setItem stores the gift, sets bit 0x1, notifies property 12 and
 * schedules a rebind, while invalidateAll sets bit 0x2. executeBindings snapshots and clears the
 * flags under the lock and writes both views if either bit is set.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemProfileGiftBindingImpl extends ItemProfileGiftBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No id table; slots 1 and 2 hold the views that carry binding expressions.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView mboundView1;
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView2;
    // variables
    @Nullable
    private me.vidu.mobile.bean.gift.Gift mItem;

    public ItemProfileGiftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3: the root plus the image and count views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemProfileGiftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (me.vidu.mobile.view.base.CustomTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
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
        if (12 == variableId) {
            // A value that is not a Gift throws ClassCastException; null is stored and later
            // clears both views.
            setItem((me.vidu.mobile.bean.gift.Gift) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable me.vidu.mobile.bean.gift.Gift Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires before requestRebind, so observers of this binding learn of the new gift even if
        // the view pass is deferred.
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
        me.vidu.mobile.bean.gift.Gift item = mItem;
        java.lang.String itemPicUrl = null;
        java.lang.String itemCountText = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // String concatenation turns a count of 3 into x3; it runs only for a non-null
                // gift, so a null gift leaves the text null rather than producing xnull.
                if (item != null) {
                    // read item.picUrl
                    itemPicUrl = item.getPicUrl();
                    // read "x" + item.count
                    itemCountText = "x" + item.getCount();
                }
                // A null gift passes a null URI and null text, replacing what the cell showed
                // before.
                this.mboundView1.setImageURI(itemPicUrl);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemCountText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
