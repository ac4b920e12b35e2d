/*
 * Holds the fragment container screen's views as final fields: the close, left and right icons,
 * the title text and a stub for the content. The subclass passes them to the constructor once, and
 * callers then read them directly.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

public abstract class ActivityFragmentContainerBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView closeButton;
    /**
     * This is a ViewStubProxy rather than a view, so the content can be inflated later and its
     * binding reached through the proxy.
     */
    @NonNull
    public final ViewStubProxy contentStub;
    @NonNull
    public final android.widget.ImageView leftIcon;
    @NonNull
    public final android.widget.ImageView rightIcon;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView titleText;

    protected ActivityFragmentContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView closeButton
        , ViewStubProxy contentStub
        , android.widget.ImageView leftIcon
        , android.widget.ImageView rightIcon
        , me.vidu.mobile.view.base.CustomTextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.contentStub = contentStub;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
    }
}
