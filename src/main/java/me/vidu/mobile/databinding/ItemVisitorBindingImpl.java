/*
 * Binds a visitor row to a Visitor item. setItem, also reached from setVariable under the item id,
 * stores the item, sets the dirty flag, notifies listeners and requests a rebind. executeBindings
 * then hands the item to a user-info adapter for the user view that has no id. The two icons are
 * only exposed and are not bound here.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemVisitorBindingImpl extends ItemVisitorBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 2 of the bindings array; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.vidu.mobile.R.id.icon_left, 1);
        sViewsWithIds.put(me.vidu.mobile.R.id.icon_right, 2);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;
    @NonNull
    private final me.vidu.mobile.view.user.UserInfoView mboundView3;

    public ItemVisitorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: root 0, left icon 1, right icon 2, and user view 3, which has no entry in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemVisitorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (me.vidu.mobile.view.user.UserInfoView) bindings[3];
        // Clears the view's tag so it no longer marks a binding slot.
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 12: id of the bound item variable (the visitor)
        if (12 == variableId) {
            // Casts before storing; a value of another type under this id throws
            // ClassCastException.
            setItem((me.vidu.mobile.bean.contacts.Visitor) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable me.vidu.mobile.bean.contacts.Visitor Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Sent before requestRebind, so listeners hear of the change before the views are updated.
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
            // Zeroed under the lock, so a setItem during this pass sets the flag again and causes
            // another pass.
            mDirtyFlags = 0;
        }
        me.vidu.mobile.bean.contacts.Visitor item = mItem;
        // With a null item the call is skipped and the user view keeps what it last showed; after
        // the constructor's first pass, for example, it stays as the layout built it.
        if ((dirtyFlags & 0x1L) != 0 && item != null) {
            app.binding.UserInfoBinding.bindUserInfo(this.mboundView3, item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
