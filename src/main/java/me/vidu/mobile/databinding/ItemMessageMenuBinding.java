/*
 * Abstract base for the message menu item binding: holds the bindable DbChatUser and forwards the
 * observable local field count to ViewDataBinding.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.db.model.DbChatUser;

public abstract class ItemMessageMenuBinding extends ViewDataBinding {

    @Bindable
    protected DbChatUser mUser;

    protected ItemMessageMenuBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
