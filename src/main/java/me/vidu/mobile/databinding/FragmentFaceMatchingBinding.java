/*
 * Exposes five views of the face matching page as public final fields: its root constraint layout,
 * an image and three text views, so callers reach them without id lookups. Each field is set once
 * from the matching constructor argument after the base class is built.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Face matching page. The subclass fills the view fields once through the constructor.
 */
public abstract class FragmentFaceMatchingBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ImageView avatarImage;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView titleText;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView subtitleText;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView actionText;
        /**
         * The three text views share one type, so passing them in the wrong order would compile
         * yet bind, for example, the subtitle view into titleText.
         */
        protected FragmentFaceMatchingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.ImageView avatarImage
        , me.vidu.mobile.view.base.CustomTextView titleText
        , me.vidu.mobile.view.base.CustomTextView subtitleText
        , me.vidu.mobile.view.base.CustomTextView actionText
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.rootLayout = rootLayout;
            this.avatarImage = avatarImage;
            this.titleText = titleText;
            this.subtitleText = subtitleText;
            this.actionText = actionText;
        }
}
