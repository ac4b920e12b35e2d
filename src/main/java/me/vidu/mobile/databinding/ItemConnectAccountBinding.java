/*
 * Declares a connect-account row holding one SettingsItemView and no bindable variables.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.view.settings.SettingsItemView;

public abstract class ItemConnectAccountBinding extends ViewDataBinding {

    @NonNull
    public final SettingsItemView settingsItem;

    protected ItemConnectAccountBinding(Object _bindingComponent, View viewRoot, int localFieldCount
        , SettingsItemView settingsItem
        ) {
        super(_bindingComponent, viewRoot, localFieldCount);
        // The caller supplies this view; the implementation uses the layout root.
        this.settingsItem = settingsItem;
    }
}
