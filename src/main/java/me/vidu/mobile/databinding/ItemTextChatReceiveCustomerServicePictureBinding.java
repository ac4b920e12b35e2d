/*
 * Abstract binding that holds a Fresco SimpleDraweeView for the picture and a ViewStubProxy for
 * the time stub, and declares no bindable variables.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Received customer service picture. The subclass fills the view fields once through the constructor.
 */
public abstract class ItemTextChatReceiveCustomerServicePictureBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView pictureIv;
    /**
     * The proxy wraps a ViewStub, and its getBinding stays null until the stub has been inflated.
     */
    @NonNull
    public final androidx.databinding.ViewStubProxy timeViewstub;
        protected ItemTextChatReceiveCustomerServicePictureBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView pictureIv
        , androidx.databinding.ViewStubProxy timeViewstub
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.pictureIv = pictureIv;
            this.timeViewstub = timeViewstub;
        }
}
