/*
 * Holds the views of a received-gift chat row in its expired state: an avatar image and a proxy
 * for a time stub. Both fields are final and set once by the constructor that a concrete subclass
 * calls.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Received gift, expired. The subclass fills the view fields once through the constructor.
 */
public abstract class ItemTextChatReceiveGiftExpiredBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarIv;
    @NonNull
    public final androidx.databinding.ViewStubProxy timeViewstub;
        protected ItemTextChatReceiveGiftExpiredBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView avatarIv
        , androidx.databinding.ViewStubProxy timeViewstub
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.avatarIv = avatarIv;
            this.timeViewstub = timeViewstub;
        }
}
