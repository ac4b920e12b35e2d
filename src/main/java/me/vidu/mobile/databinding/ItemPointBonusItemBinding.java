/*
 * Base binding type for a point bonus row. It exposes four layout views as public fields and holds
 * two bindable values, a MatchPointBonus and a nullable Integer status, which the subclass uses to
 * fill the row's text and pick a text color.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

public abstract class ItemPointBonusItemBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final View divider;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider4;

    @Bindable
    protected me.vidu.mobile.bean.recruiting.MatchPointBonus mBonus;

    /**
     * Boxed, so it can be null; the subclass unboxes a null to 0.
     */
    @Bindable
    protected Integer mStatus;

    protected ItemPointBonusItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider, View divider1, View divider2, View divider4
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider4 = divider4;
    }
}
