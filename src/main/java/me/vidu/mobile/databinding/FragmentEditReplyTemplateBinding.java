package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Reply template editing page. The subclass fills the view fields once through the constructor.
 */
public abstract class FragmentEditReplyTemplateBinding extends ViewDataBinding {
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView templateText;
        protected FragmentEditReplyTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , me.vidu.mobile.view.base.CustomTextView templateText
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.templateText = templateText;
        }
}
