/*
 * Declares the binding for the under-review fragment, which holds two CustomTextViews and an
 * ImageView. The protected constructor sets each field once after the ViewDataBinding superclass
 * is built.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentApplyAnchorUnderReviewBinding extends ViewDataBinding {
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView titleText;
    @NonNull
    public final android.widget.ImageView statusImage;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView messageText;
        /**
         * The two CustomTextView parameters can be swapped without a compile error, so the
         * subclass's order of casts must match this list.
         */
        protected FragmentApplyAnchorUnderReviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , me.vidu.mobile.view.base.CustomTextView titleText
        , android.widget.ImageView statusImage
        , me.vidu.mobile.view.base.CustomTextView messageText
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.titleText = titleText;
            this.statusImage = statusImage;
            this.messageText = messageText;
        }
}
