/*
 * Holds the views of a received-gift chat row still waiting to be accepted, plus the bound
 * message. The view fields are final and set once by the constructor. The message is read through
 * getMessage and changed only through the subclass's setMessage, which is abstract here.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Received gift, waiting for acceptance. The subclass fills the view fields once through the constructor.
 */
public abstract class ItemTextChatReceiveGiftNormalBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarIv;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView contentText;
    @NonNull
    public final androidx.databinding.ViewStubProxy timeViewstub;
    @NonNull
    public final android.widget.ImageView statusIcon;
    /**
     * Marked bindable so listeners can watch it; it starts null, and getMessage returns it as is.
     */
    @Bindable
    protected me.vidu.mobile.db.model.DbMessage message;
        protected ItemTextChatReceiveGiftNormalBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView avatarIv
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , me.vidu.mobile.view.base.CustomTextView contentText
        , androidx.databinding.ViewStubProxy timeViewstub
        , android.widget.ImageView statusIcon
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.avatarIv = avatarIv;
            this.contentLayout = contentLayout;
            this.contentText = contentText;
            this.timeViewstub = timeViewstub;
            this.statusIcon = statusIcon;
        }

    /**
     * Each subclass decides how a new message is stored and applied to the views.
     */
    public abstract void setMessage(@Nullable me.vidu.mobile.db.model.DbMessage message);

    @Nullable
    public me.vidu.mobile.db.model.DbMessage getMessage() {
        return message;
    }
}
