/*
 * Base binding for a menu item layout; it holds the bindable TextChatMenu that the implementation
 * reads to set the root image.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTextChatMenuBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected me.vidu.mobile.bean.textchat.TextChatMenu mMenu;

    protected ItemTextChatMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount
            );
    }
}
