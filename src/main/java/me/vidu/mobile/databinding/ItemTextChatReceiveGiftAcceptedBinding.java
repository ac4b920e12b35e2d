/*
 * Holds the views of a received-gift chat row in its accepted state: an avatar image, a gift
 * image, a frame, and a proxy for a time stub. Every field is final and set once by the
 * constructor, which a concrete subclass calls after it has found the views.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Received gift, accepted. The subclass fills the view fields once through the constructor.
 */
public abstract class ItemTextChatReceiveGiftAcceptedBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarIv;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView giftIv;
    @NonNull
    public final android.widget.FrameLayout giftIcon;
    /**
     * Wraps a ViewStub, so the views it inflates exist only after the stub is inflated.
     */
    @NonNull
    public final androidx.databinding.ViewStubProxy timeViewstub;
        protected ItemTextChatReceiveGiftAcceptedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView avatarIv
        , com.facebook.drawee.view.SimpleDraweeView giftIv
        , android.widget.FrameLayout giftIcon
        , androidx.databinding.ViewStubProxy timeViewstub
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.avatarIv = avatarIv;
            this.giftIv = giftIv;
            this.giftIcon = giftIcon;
            this.timeViewstub = timeViewstub;
        }
}
