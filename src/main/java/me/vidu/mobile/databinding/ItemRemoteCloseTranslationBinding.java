package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Remote side closed translation notice. The subclass fills the view fields once through the constructor.
 */
public abstract class ItemRemoteCloseTranslationBinding extends ViewDataBinding {
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView textView;
        protected ItemRemoteCloseTranslationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , me.vidu.mobile.view.base.CustomTextView textView
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.textView = textView;
        }
}
