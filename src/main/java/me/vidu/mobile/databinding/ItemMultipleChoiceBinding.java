/*
 * Abstract base for the multiple-choice item binding, holding the bindable MultipleChoiceMenu
 * field and passing its constructor arguments to ViewDataBinding unchanged.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.bean.dialog.MultipleChoiceMenu;

public abstract class ItemMultipleChoiceBinding extends ViewDataBinding {

    @Bindable
    protected MultipleChoiceMenu mMenu;

    protected ItemMultipleChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
