/*
 * Exposes the login layout's two text views, option stub proxy and phone number box as final
 * public fields, set once when a subclass passes them to the protected constructor.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

public abstract class FragmentLoginBinding extends ViewDataBinding {
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView contentLayout;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView forgetPasswordText;
    /**
     * Held as a proxy so the stub's content and any child binding can be reached after it
     * inflates.
     */
    @NonNull
    public final ViewStubProxy optionStub;
    @NonNull
    public final me.vidu.mobile.view.phone.PhoneNumberBox phoneNumberBox;

    protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , me.vidu.mobile.view.base.CustomTextView contentLayout
        , me.vidu.mobile.view.base.CustomTextView forgetPasswordText
        , ViewStubProxy optionStub
        , me.vidu.mobile.view.phone.PhoneNumberBox phoneNumberBox
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.forgetPasswordText = forgetPasswordText;
        this.optionStub = optionStub;
        this.phoneNumberBox = phoneNumberBox;
    }
}
