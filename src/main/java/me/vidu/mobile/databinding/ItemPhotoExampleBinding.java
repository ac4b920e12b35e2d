/*
 * Base binding type for a photo example row: its single ImageView is both the layout root and a
 * public field, and a bindable Drawable is placed into it by the subclass.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

public abstract class ItemPhotoExampleBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView imageView;

    @Bindable
    protected android.graphics.drawable.Drawable mImage;

    protected ItemPhotoExampleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }
}
