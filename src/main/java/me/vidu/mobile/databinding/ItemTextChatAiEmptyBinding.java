/*
 * Base binding for a layout with no variables and no exposed views; it only forwards construction
 * to ViewDataBinding.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemTextChatAiEmptyBinding extends ViewDataBinding {

    protected ItemTextChatAiEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount
            );
    }
}
