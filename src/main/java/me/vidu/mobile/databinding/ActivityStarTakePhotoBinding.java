/*
 * Holds typed references to the star photo screen's image, title, frame container, light button
 * and root layout, each a public final field that callers read directly after construction. A
 * subclass supplies the views through the protected constructor; no stub proxies are declared
 * here.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Star photo capture screen. The subclass fills the view fields once through the constructor.
 */
public abstract class ActivityStarTakePhotoBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView titleText;
    @NonNull
    public final android.widget.FrameLayout frameContainer;
    @NonNull
    public final android.widget.ImageView lightButton;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
        protected ActivityStarTakePhotoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView
        , me.vidu.mobile.view.base.CustomTextView titleText
        , android.widget.FrameLayout frameContainer
        , android.widget.ImageView lightButton
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        ) {
            // _localFieldCount sets how many observable fields the base class will track for
            // change callbacks.
            super(_bindingComponent, _root, _localFieldCount);
            this.imageView = imageView;
            this.titleText = titleText;
            this.frameContainer = frameContainer;
            this.lightButton = lightButton;
            this.rootLayout = rootLayout;
        }
}
