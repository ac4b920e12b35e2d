/*
 * Holds typed, non-null references to a home filter cell's container, its two custom text views
 * and its icon, so callers can reach them without looking each one up by id. A subclass maps the
 * layout and passes the four views to the protected constructor, and the final fields then stay
 * fixed for the binding's life.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Home filter cell. The subclass fills the view fields once through the constructor.
 */
public abstract class ItemHomeFilterBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout filterLayout;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView valueView;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView labelView;
    @NonNull
    public final android.widget.ImageView iconView;
        protected ItemHomeFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout filterLayout
        , me.vidu.mobile.view.base.CustomTextView valueView
        , me.vidu.mobile.view.base.CustomTextView labelView
        , android.widget.ImageView iconView
        ) {
            // The parent constructor runs before the view fields are assigned, so nothing it
            // triggers can see these references yet.
            super(_bindingComponent, _root, _localFieldCount);
            this.filterLayout = filterLayout;
            this.valueView = valueView;
            this.labelView = labelView;
            this.iconView = iconView;
        }
}
