/*
 * Exposes the four views of a chat price dialog as public final fields, set once by the
 * constructor. The layout has no data variables.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.vidu.mobile.view.base.CustomTextView;

public abstract class DialogChatPriceBinding extends ViewDataBinding {
    // views
    @NonNull
    public final CustomTextView priceTitle;
    @NonNull
    public final View divider;
    @NonNull
    public final RecyclerView priceList;
    @NonNull
    public final CustomTextView priceSummary;

/**
 * The subclass supplies the views in this parameter order.
 */
protected DialogChatPriceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomTextView priceTitle, View divider, RecyclerView priceList
        , CustomTextView priceSummary
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.priceTitle = priceTitle;
    this.divider = divider;
    this.priceList = priceList;
    this.priceSummary = priceSummary;
}
}
