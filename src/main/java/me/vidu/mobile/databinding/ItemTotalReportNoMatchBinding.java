/*
 * Holds the two text views of a total-report row with no matches, for final points and final
 * coins. Both are set once by the constructor, which a concrete subclass calls with the views
 * already found.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Total report row without matches. The subclass fills the view fields once through the constructor.
 */
public abstract class ItemTotalReportNoMatchBinding extends ViewDataBinding {
    /**
     * Both views receive their text from the subclass's bound item.
     */
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView finalPointsView;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView finalCoinsView;
        protected ItemTotalReportNoMatchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , me.vidu.mobile.view.base.CustomTextView finalPointsView
        , me.vidu.mobile.view.base.CustomTextView finalCoinsView
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.finalPointsView = finalPointsView;
            this.finalCoinsView = finalCoinsView;
        }
}
