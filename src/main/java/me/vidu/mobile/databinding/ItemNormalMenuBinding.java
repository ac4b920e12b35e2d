/*
 * Base binding type for a menu row; it holds one bindable NormalMenu that the Impl subclass reads
 * to fill the row's single text view.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.databinding.Bindable;

public abstract class ItemNormalMenuBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    protected me.vidu.mobile.bean.dialog.NormalMenu mMenu;

    protected ItemNormalMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
