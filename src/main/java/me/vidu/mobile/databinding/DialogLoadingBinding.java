package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Loading dialog. The subclass fills the view fields once through the constructor.
 */
public abstract class DialogLoadingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView loadingImage;
        protected DialogLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView loadingImage
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.loadingImage = loadingImage;
        }
}
