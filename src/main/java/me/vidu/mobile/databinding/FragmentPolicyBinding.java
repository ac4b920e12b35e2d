/*
 * Holds three SettingsItemView rows of one layout as public fields. The subclass supplies them
 * through the protected constructor in a fixed parameter order.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.view.settings.SettingsItemView;

public abstract class FragmentPolicyBinding extends ViewDataBinding {

    @NonNull
    public final SettingsItemView firstItem;

    @NonNull
    public final SettingsItemView secondItem;

    @NonNull
    public final SettingsItemView thirdItem;

    /**
     * The rows are stored in parameter order; _localFieldCount goes to the base class.
     */
    protected FragmentPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SettingsItemView firstItem, SettingsItemView secondItem, SettingsItemView thirdItem
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
    }
}
