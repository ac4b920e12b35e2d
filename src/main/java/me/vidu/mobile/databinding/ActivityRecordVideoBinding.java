/*
 * Declares typed handles to the video recording layout's frame container, content area, cover
 * image and four view stubs, as public final fields that callers read directly.
 * ActivityRecordVideoBindingImpl finds the views by id and passes them in. It wraps the stubs in
 * ViewStubProxy so their layouts can be inflated later.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Video recording screen. The subclass fills the view fields once through the constructor.
 */
public abstract class ActivityRecordVideoBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout frameContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final android.widget.ImageView coverImage;
    /**
     * Each ViewStubProxy holds a layout that stays uninflated until it is inflated through the
     * proxy; its binding is null until then.
     */
    @NonNull
    public final androidx.databinding.ViewStubProxy stubOne;
    @NonNull
    public final androidx.databinding.ViewStubProxy stubTwo;
    @NonNull
    public final androidx.databinding.ViewStubProxy stubThree;
    @NonNull
    public final androidx.databinding.ViewStubProxy stubFour;
        protected ActivityRecordVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout frameContainer
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , android.widget.ImageView coverImage
        , androidx.databinding.ViewStubProxy stubOne
        , androidx.databinding.ViewStubProxy stubTwo
        , androidx.databinding.ViewStubProxy stubThree
        , androidx.databinding.ViewStubProxy stubFour
        ) {
            // _localFieldCount is the number of observable fields the base class tracks; the
            // generated subclass passes 0.
            super(_bindingComponent, _root, _localFieldCount);
            this.frameContainer = frameContainer;
            this.contentLayout = contentLayout;
            this.coverImage = coverImage;
            this.stubOne = stubOne;
            this.stubTwo = stubTwo;
            this.stubThree = stubThree;
            this.stubFour = stubFour;
        }
}
