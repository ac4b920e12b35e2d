/*
 * Abstract base for a situation header row, which declares no views and no variables.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemSituationTopBinding extends ViewDataBinding {

    protected ItemSituationTopBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
