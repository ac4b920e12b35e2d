package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Profile video cell. The subclass fills the view fields once through the constructor.
 */
public abstract class ItemProfileVideoExistBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView cover;
        protected ItemProfileVideoExistBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView cover
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.cover = cover;
        }
}
