/*
 * Declares the area code fragment binding, which holds six views: an IndexableLayout list, a
 * StateViewGroup, a clear ImageView, a CustomEditText, a ConstraintLayout Group and a divider
 * View. The protected constructor sets each final field once.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAreaCodeBinding extends ViewDataBinding {
    @NonNull
    public final com.solrinix.aar.indexablelayout.IndexableLayout listLayout;
    @NonNull
    public final com.solrinix.aar.pagestate.StateViewGroup stateView;
    @NonNull
    public final android.widget.ImageView clearImage;
    @NonNull
    public final me.vidu.mobile.view.base.CustomEditText searchEditText;
    @NonNull
    public final androidx.constraintlayout.widget.Group headerGroup;
    @NonNull
    public final android.view.View divider;
        /**
         * The parameters have distinct types except for nothing else of type View, so a misplaced
         * cast in the subclass fails at run time with a ClassCastException rather than at compile
         * time.
         */
        protected FragmentAreaCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.solrinix.aar.indexablelayout.IndexableLayout listLayout
        , com.solrinix.aar.pagestate.StateViewGroup stateView
        , android.widget.ImageView clearImage
        , me.vidu.mobile.view.base.CustomEditText searchEditText
        , androidx.constraintlayout.widget.Group headerGroup
        , android.view.View divider
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.listLayout = listLayout;
            this.stateView = stateView;
            this.clearImage = clearImage;
            this.searchEditText = searchEditText;
            this.headerGroup = headerGroup;
            this.divider = divider;
        }
}
