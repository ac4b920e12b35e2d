/*
 * Holds the album photo view as a final field and the bound album item, which subclasses store
 * through setItem and callers read back through getItem.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import me.vidu.mobile.bean.album.Album;

/**
 * Album cell: the album photo of the item. The subclass fills the
 * view fields once through the constructor.
 */
public abstract class ItemAlbumExistBinding extends ViewDataBinding {
        @NonNull
        public final SimpleDraweeView albumImage;

        /**
         * Stays null until a subclass stores a value in setItem.
         */
        @Bindable
        protected Album mItem;

        protected ItemAlbumExistBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SimpleDraweeView albumImage
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.albumImage = albumImage;
        }

        public abstract void setItem(@Nullable Album item);

        @Nullable
        public Album getItem() {
            // Returns null if no item has been set yet.
            return mItem;
        }
}
