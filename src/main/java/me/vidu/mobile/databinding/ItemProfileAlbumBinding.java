/*
 * Abstract holder for an album cell's two views, a photo drawee view and an icon image, with no
 * bindable variables; each view reference is final and assigned exactly once when the constructor
 * runs.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Profile album cell. The subclass fills the view fields once through the constructor.
 */
public abstract class ItemProfileAlbumBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView photo;
    @NonNull
    public final android.widget.ImageView icon;
        protected ItemProfileAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView photo
        , android.widget.ImageView icon
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.photo = photo;
            this.icon = icon;
        }
}
