package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Banner page. The subclass fills the view fields once through the constructor.
 */
public abstract class ItemBannerBinding extends ViewDataBinding {
        protected ItemBannerBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
            super(_bindingComponent, _root, _localFieldCount);
        }
}
