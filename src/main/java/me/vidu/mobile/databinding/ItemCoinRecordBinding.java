/*
 * Declares a coin-record row's views (amount, icon, remark, type and date texts) and the Record
 * bound to them. The constructor stores the views it is given, and mRecord holds the @Bindable
 * variable for an implementation to read.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.bean.record.Record;
import me.vidu.mobile.view.base.CustomTextView;

public abstract class ItemCoinRecordBinding extends ViewDataBinding {

    @NonNull
    public final CustomTextView amountText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final CustomTextView remarkText;
    @NonNull
    public final CustomTextView typeText;
    @NonNull
    public final CustomTextView dateText;
    /**
     * Set through setRecord in ItemCoinRecordBindingImpl and read there when binding.
     */
    @Bindable
    protected Record mRecord;

    /**
     * localFieldCount is passed straight to ViewDataBinding; ItemCoinRecordBindingImpl passes 0.
     */
    protected ItemCoinRecordBinding(Object _bindingComponent, View viewRoot, int localFieldCount
        , CustomTextView amountText
        , ImageView iconImage
        , CustomTextView remarkText
        , CustomTextView typeText
        , CustomTextView dateText
        ) {
        super(_bindingComponent, viewRoot, localFieldCount);
        this.amountText = amountText;
        this.iconImage = iconImage;
        this.remarkText = remarkText;
        this.typeText = typeText;
        this.dateText = dateText;
    }
}
