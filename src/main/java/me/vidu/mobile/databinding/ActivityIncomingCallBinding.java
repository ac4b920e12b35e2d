/*
 * Declares the incoming call screen's hang-up and mute buttons, its extra stub, and the bindable
 * userInfo that the layout shows. setUserInfo is left to the subclass, which stores the value in
 * mUserInfo and schedules a rebind. getUserInfo returns the value last stored, or null before any
 * set.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Incoming call screen. The subclass fills the view fields once through the constructor.
 */
public abstract class ActivityIncomingCallBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView hangUpButton;
    @NonNull
    public final android.widget.ImageView muteButton;
    @NonNull
    public final androidx.databinding.ViewStubProxy extraStub;
    /**
     * Protected, so the subclass can write it in setUserInfo and read it in executeBindings.
     */
    @Bindable
    protected me.vidu.mobile.bean.user.UserDetail mUserInfo;
        protected ActivityIncomingCallBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView hangUpButton
        , android.widget.ImageView muteButton
        , androidx.databinding.ViewStubProxy extraStub
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.hangUpButton = hangUpButton;
            this.muteButton = muteButton;
            this.extraStub = extraStub;
        }

    public abstract void setUserInfo(@Nullable me.vidu.mobile.bean.user.UserDetail userInfo);

    @Nullable
    public me.vidu.mobile.bean.user.UserDetail getUserInfo() {
        return mUserInfo;
    }
}
