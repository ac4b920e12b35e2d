/*
 * Binds an album image row. The Album passed through setItem or setVariable is stored, a dirty bit
 * is raised and a rebind is requested, and executeBindings later reads the album's URL and hands
 * it to the Fresco album adapter. Dirty bit 0x1 marks a new item and 0x2 a full invalidation, and
 * both are read and cleared together under the instance lock. No property of the Album is
 * observed, so only a fresh setItem call refreshes the image.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemAlbumExistBindingImpl extends ItemAlbumExistBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // album_image has no expression-bound tag, so its id is mapped to slot 1, the slot the
        // constructor casts to SimpleDraweeView.
        sViewsWithIds.put(me.vidu.mobile.R.id.album_image, 1);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public ItemAlbumExistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: slot 0 is the root and slot 1 is the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemAlbumExistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value with 0x2, so the first pass binds even before any
        // item is set.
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
        if (me.vidu.mobile.BR.item == variableId) {
            setItem((me.vidu.mobile.bean.album.Album) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable me.vidu.mobile.bean.album.Album Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(me.vidu.mobile.BR.item);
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
        me.vidu.mobile.bean.album.Album item = mItem;
        java.lang.String itemUrl = null;
        // 0x3 covers both bits, so either a new item or invalidateAll redraws the image. A null
        // item still reaches the adapter, with a null URL.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemUrl = item.getUrl();
            }
            app.binding.FrescoBindingAdapter.bindAlbum(this.albumImage, itemUrl, 96.0f, 96.0f, 96.0f, 96.0f, true, 8.0f, false, null);
        }
    }
    // dirty flags: 0x1 item, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
