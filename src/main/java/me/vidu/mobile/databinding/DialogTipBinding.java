/*
 * Declares the tip dialog binding, which holds four CustomTextView references. The protected
 * constructor sets each one once, after handing the root and local field count to ViewDataBinding.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogTipBinding extends ViewDataBinding {
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView titleView;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView messageView;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView cancelView;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView confirmView;
        /**
         * All four view parameters share one type, so a subclass that passes them in the wrong
         * order still compiles. The order of the subclass's casts must follow this list.
         */
        protected DialogTipBinding(Object _bindingComponent, View _root, int _localFieldCount
        , me.vidu.mobile.view.base.CustomTextView titleView
        , me.vidu.mobile.view.base.CustomTextView messageView
        , me.vidu.mobile.view.base.CustomTextView cancelView
        , me.vidu.mobile.view.base.CustomTextView confirmView
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.titleView = titleView;
            this.messageView = messageView;
            this.cancelView = cancelView;
            this.confirmView = confirmView;
        }
}
