package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Match rule dialog. The subclass fills the view fields once through the constructor.
 */
public abstract class DialogMatchRuleBinding extends ViewDataBinding {
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView firstText;
        protected DialogMatchRuleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , me.vidu.mobile.view.base.CustomTextView firstText
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.firstText = firstText;
        }
}
