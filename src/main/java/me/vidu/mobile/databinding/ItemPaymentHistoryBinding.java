/*
 * Base binding type for a payment history row. It exposes nine layout views as public final fields
 * and holds the bindable PaymentHistoryDay record. The constructor stores the views passed in by
 * the subclass, in the order of its parameters.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

public abstract class ItemPaymentHistoryBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView coinsText;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView pointsText;

    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView amountText;

    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView categoryText;

    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView dateText;

    @NonNull
    public final View divider;

    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView titleText;

    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView descText;

    /**
     * Protected and bindable: subclasses set it and read its values in their bind step.
     */
    @Bindable
    protected me.vidu.mobile.bean.record.PaymentHistoryDay mRecord;

    protected ItemPaymentHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , me.vidu.mobile.view.base.CustomTextView coinsText, LinearLayout infoLayout, me.vidu.mobile.view.base.CustomTextView pointsText, me.vidu.mobile.view.base.CustomTextView amountText, me.vidu.mobile.view.base.CustomTextView categoryText, me.vidu.mobile.view.base.CustomTextView dateText, View divider, me.vidu.mobile.view.base.CustomTextView titleText, me.vidu.mobile.view.base.CustomTextView descText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coinsText = coinsText;
        this.infoLayout = infoLayout;
        this.pointsText = pointsText;
        this.amountText = amountText;
        this.categoryText = categoryText;
        this.dateText = dateText;
        this.divider = divider;
        this.titleText = titleText;
        this.descText = descText;
    }
}
