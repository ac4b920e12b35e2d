/*
 * Holds typed references to five SettingsItemView rows of one layout, for callers that configure
 * those rows themselves. A concrete subclass locates the rows and passes them to the protected
 * constructor, which stores each one.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.view.settings.SettingsItemView;

public abstract class FragmentNotificationBinding extends ViewDataBinding {

    @NonNull
    public final SettingsItemView pushItem;

    @NonNull
    public final SettingsItemView emailItem;

    @NonNull
    public final SettingsItemView smsItem;

    @NonNull
    public final SettingsItemView likeItem;

    @NonNull
    public final SettingsItemView commentItem;

    /**
     * _localFieldCount goes to the base class to size its observed-field table.
     * FragmentNotificationBindingImpl passes 0.
     */
    protected FragmentNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SettingsItemView pushItem, SettingsItemView emailItem, SettingsItemView smsItem, SettingsItemView likeItem, SettingsItemView commentItem
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pushItem = pushItem;
        this.emailItem = emailItem;
        this.smsItem = smsItem;
        this.likeItem = likeItem;
        this.commentItem = commentItem;
    }
}
