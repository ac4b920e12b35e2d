/*
 * Holds the views of a chat speech item, namely two image views that load pictures, the message
 * text and a status icon, plus a @Bindable ChatText field that a subclass sets and binds.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import me.vidu.mobile.bean.chat.ChatText;
import me.vidu.mobile.view.base.CustomTextView;

public abstract class ItemChatSpeechBinding extends ViewDataBinding {

    @NonNull
    public final SimpleDraweeView leftAvatar;

    @NonNull
    public final CustomTextView messageText;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final SimpleDraweeView speechIv;

    @Bindable
    protected ChatText mChatText;

    /**
     * Subclasses must pass views in parameter order, leftAvatar, speechIv, messageText,
     * statusIcon, which differs from field order.
     */
    protected ItemChatSpeechBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SimpleDraweeView leftAvatar, SimpleDraweeView speechIv, CustomTextView messageText
        , ImageView statusIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftAvatar = leftAvatar;
        this.speechIv = speechIv;
        this.messageText = messageText;
        this.statusIcon = statusIcon;
    }

}
