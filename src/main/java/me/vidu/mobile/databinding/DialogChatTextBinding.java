/*
 * Holds the input field and send button of a chat text dialog as final fields, stored once by the
 * constructor from views the subclass has located.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.view.base.CustomEditText;

public abstract class DialogChatTextBinding extends ViewDataBinding {
    // views
    @NonNull
    public final CustomEditText inputText;
    @NonNull
    public final ImageView sendButton;

protected DialogChatTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomEditText inputText, ImageView sendButton
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputText = inputText;
    this.sendButton = sendButton;
}
}
