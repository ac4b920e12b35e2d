/*
 * Exposes the three settings item rows of the general settings layout as final public fields,
 * assigned in constructor order once a subclass passes the views in.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * General settings page. The subclass fills the view fields once through the constructor.
 */
public abstract class FragmentGeneralBinding extends ViewDataBinding {
    @NonNull
    public final me.vidu.mobile.view.settings.SettingsItemView firstSettingsItem;
    @NonNull
    public final me.vidu.mobile.view.settings.SettingsItemView secondSettingsItem;
    @NonNull
    public final me.vidu.mobile.view.settings.SettingsItemView thirdSettingsItem;
        /**
         * The three views are taken in the same order as the fields, first to third; the
         * implementation passes its bindings slots 1, 2 and 3 in that order.
         */
        protected FragmentGeneralBinding(Object _bindingComponent, View _root, int _localFieldCount
        , me.vidu.mobile.view.settings.SettingsItemView firstSettingsItem
        , me.vidu.mobile.view.settings.SettingsItemView secondSettingsItem
        , me.vidu.mobile.view.settings.SettingsItemView thirdSettingsItem
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.firstSettingsItem = firstSettingsItem;
            this.secondSettingsItem = secondSettingsItem;
            this.thirdSettingsItem = thirdSettingsItem;
        }
}
