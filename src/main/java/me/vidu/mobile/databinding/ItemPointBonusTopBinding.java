/*
 * Base binding type for a point bonus header row, with no bindable variables and no view fields.
 */
package me.vidu.mobile.databinding;

import android.view.View;

public abstract class ItemPointBonusTopBinding extends androidx.databinding.ViewDataBinding {

    protected ItemPointBonusTopBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
