/*
 * Holds the four views of a dialog for adding a reply template as public final fields, stored once
 * by the constructor from views the subclass has located. The dialog has no data variables.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.view.base.CustomEditText;
import me.vidu.mobile.view.base.CustomTextView;

public abstract class DialogAddReplyTemplateBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final View divider;
    @NonNull
    public final CustomTextView confirmText;
    @NonNull
    public final CustomEditText templateEditText;

/**
 * Arguments arrive in this order and are stored as given.
 */
protected DialogAddReplyTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView closeButton, View divider, CustomTextView confirmText
        , CustomEditText templateEditText
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.divider = divider;
    this.confirmText = confirmText;
    this.templateEditText = templateEditText;
}
}
