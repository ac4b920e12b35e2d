package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Remote prohibited-content tip dialog. The subclass fills the view fields once through the constructor.
 */
public abstract class DialogRemoteProhibitPornTipBinding extends ViewDataBinding {
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView confirmText;
        protected DialogRemoteProhibitPornTipBinding(Object _bindingComponent, View _root, int _localFieldCount
        , me.vidu.mobile.view.base.CustomTextView confirmText
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.confirmText = confirmText;
        }
}
