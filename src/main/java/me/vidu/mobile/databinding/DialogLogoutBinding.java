/*
 * Gives typed access to the logout dialog's title, agreement check box, and cancel and logout
 * buttons through public final fields. Values come in through the protected constructor, which the
 * generated subclass calls with views it found by id. The fields never change afterwards.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Logout dialog. The subclass fills the view fields once through the constructor.
 */
public abstract class DialogLogoutBinding extends ViewDataBinding {
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView titleText;
    @NonNull
    public final android.widget.CheckBox agreeCheckBox;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView cancelButton;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView logoutButton;
        protected DialogLogoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , me.vidu.mobile.view.base.CustomTextView titleText
        , android.widget.CheckBox agreeCheckBox
        , me.vidu.mobile.view.base.CustomTextView cancelButton
        , me.vidu.mobile.view.base.CustomTextView logoutButton
        ) {
            // _localFieldCount goes to the base class to size its observed-field tracking.
            super(_bindingComponent, _root, _localFieldCount);
            this.titleText = titleText;
            this.agreeCheckBox = agreeCheckBox;
            this.cancelButton = cancelButton;
            this.logoutButton = logoutButton;
        }
}
