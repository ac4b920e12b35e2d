/*
 * Base binding for a chat status row with a bindable DbMessage and four exposed views: the avatar,
 * the content text, the status icon and a ViewStubProxy for the stubbed time view. The constructor
 * stores each view in a final public field so callers can use them directly.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTextChatReceiveChatStatusBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected me.vidu.mobile.db.model.DbMessage mMessage;
    // values
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarIv;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView contentText;
    @NonNull
    public final androidx.databinding.ViewStubProxy timeViewstub;
    @NonNull
    public final android.widget.ImageView statusIcon;

    protected ItemTextChatReceiveChatStatusBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView avatarIv
        , me.vidu.mobile.view.base.CustomTextView contentText
        , androidx.databinding.ViewStubProxy timeViewstub
        , android.widget.ImageView statusIcon
        ) {
        super(_bindingComponent, _root, _localFieldCount
            );
        this.avatarIv = avatarIv;
        this.contentText = contentText;
        this.timeViewstub = timeViewstub;
        this.statusIcon = statusIcon;
    }
}
