package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/item_chat_user: the same bound views, slots and expressions as layout-ldrtl/item_chat_user, whose
 * generated Impl is in the tree; only the views' placement differs between the two layouts.
 */
public class ItemChatUserBindingImpl extends ItemChatUserBindingLdrtlImpl {

    public ItemChatUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
