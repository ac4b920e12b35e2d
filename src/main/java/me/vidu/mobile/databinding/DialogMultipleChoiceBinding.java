/*
 * Exposes the multiple choice dialog's title, choice list and confirm button as public final
 * fields, filled once by a subclass through the protected constructor and read directly by
 * callers.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Multiple choice dialog. The subclass fills the view fields once through the constructor.
 */
public abstract class DialogMultipleChoiceBinding extends ViewDataBinding {
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView titleText;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView choiceList;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView confirmButton;
        protected DialogMultipleChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , me.vidu.mobile.view.base.CustomTextView titleText
        , androidx.recyclerview.widget.RecyclerView choiceList
        , me.vidu.mobile.view.base.CustomTextView confirmButton
        ) {
            // The observable-field count goes to the base class; the generated subclass passes 0.
            super(_bindingComponent, _root, _localFieldCount);
            this.titleText = titleText;
            this.choiceList = choiceList;
            this.confirmButton = confirmButton;
        }
}
