/*
 * Base binding type for a point record row. It exposes name, amount, date and status text views
 * and an icon ImageView as public fields, together with a bindable Record. The constructor stores
 * the views it is passed in parameter order, and filling them from the record is left to a
 * subclass.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

public abstract class ItemPointRecordBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView nameText;

    @NonNull
    public final android.widget.ImageView iconView;

    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView amountText;

    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView dateText;

    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView statusText;

    @Bindable
    protected me.vidu.mobile.bean.record.Record mRecord;

    protected ItemPointRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , me.vidu.mobile.view.base.CustomTextView nameText, android.widget.ImageView iconView, me.vidu.mobile.view.base.CustomTextView amountText, me.vidu.mobile.view.base.CustomTextView dateText, me.vidu.mobile.view.base.CustomTextView statusText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.iconView = iconView;
        this.amountText = amountText;
        this.dateText = dateText;
        this.statusText = statusText;
    }
}
