/*
 * Declares the update dialog binding, which holds seven view references: two ImageViews, a
 * ConstraintLayout and four CustomTextViews. The protected constructor passes the root and local
 * field count to ViewDataBinding and then assigns each final, non-null field exactly once.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogUpdateBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView iconImage;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView primaryTextView;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView secondaryTextView;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView actionTextView;
    @NonNull
    public final android.widget.ImageView closeImage;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView extraTextView;
        /**
         * Parameters are positional and several share a type. A swap between two CustomTextView
         * arguments, or between the two ImageView arguments, would still compile, so the
         * subclass's casts must follow this exact order.
         */
        protected DialogUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView iconImage
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , me.vidu.mobile.view.base.CustomTextView primaryTextView
        , me.vidu.mobile.view.base.CustomTextView secondaryTextView
        , me.vidu.mobile.view.base.CustomTextView actionTextView
        , android.widget.ImageView closeImage
        , me.vidu.mobile.view.base.CustomTextView extraTextView
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.iconImage = iconImage;
            this.contentLayout = contentLayout;
            this.primaryTextView = primaryTextView;
            this.secondaryTextView = secondaryTextView;
            this.actionTextView = actionTextView;
            this.closeImage = closeImage;
            this.extraTextView = extraTextView;
        }
}
