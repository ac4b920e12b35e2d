/*
 * Declares the instant picture screen's picture view and four stubs as final fields: top, bottom,
 * overlay and footer. Callers can reach them without view lookups. No bindable variable is
 * declared, so the subclass only supplies views.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Instant picture viewer. The subclass fills the view fields once through the constructor.
 */
public abstract class ActivityInstantPictureBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView pictureIv;
    /**
     * Each stub is a ViewStubProxy, so its layout can be inflated on demand and its binding
     * reached through the proxy; getBinding stays null until then.
     */
    @NonNull
    public final androidx.databinding.ViewStubProxy topStub;
    @NonNull
    public final androidx.databinding.ViewStubProxy bottomStub;
    @NonNull
    public final androidx.databinding.ViewStubProxy overlayStub;
    @NonNull
    public final androidx.databinding.ViewStubProxy footerStub;
        protected ActivityInstantPictureBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView pictureIv
        , androidx.databinding.ViewStubProxy topStub
        , androidx.databinding.ViewStubProxy bottomStub
        , androidx.databinding.ViewStubProxy overlayStub
        , androidx.databinding.ViewStubProxy footerStub
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.pictureIv = pictureIv;
            this.topStub = topStub;
            this.bottomStub = bottomStub;
            this.overlayStub = overlayStub;
            this.footerStub = footerStub;
        }
}
