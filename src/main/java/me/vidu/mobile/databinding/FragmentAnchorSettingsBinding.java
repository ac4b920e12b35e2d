/*
 * Declares the anchor settings fragment binding, which holds four SettingsItemView references and
 * one ViewStubProxy. The protected constructor passes the root and local field count to
 * ViewDataBinding and assigns each field once.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAnchorSettingsBinding extends ViewDataBinding {
    @NonNull
    public final me.vidu.mobile.view.settings.SettingsItemView firstItem;
    /**
     * Wraps a ViewStub. The view and any binding behind it exist only after the stub has been
     * inflated, so callers must check before using them.
     */
    @NonNull
    public final androidx.databinding.ViewStubProxy stubProxy;
    @NonNull
    public final me.vidu.mobile.view.settings.SettingsItemView secondItem;
    @NonNull
    public final me.vidu.mobile.view.settings.SettingsItemView thirdItem;
    @NonNull
    public final me.vidu.mobile.view.settings.SettingsItemView fourthItem;
        /**
         * The four SettingsItemView parameters share a type, so the subclass must pass its casts
         * in exactly this order.
         */
        protected FragmentAnchorSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , me.vidu.mobile.view.settings.SettingsItemView firstItem
        , androidx.databinding.ViewStubProxy stubProxy
        , me.vidu.mobile.view.settings.SettingsItemView secondItem
        , me.vidu.mobile.view.settings.SettingsItemView thirdItem
        , me.vidu.mobile.view.settings.SettingsItemView fourthItem
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.firstItem = firstItem;
            this.stubProxy = stubProxy;
            this.secondItem = secondItem;
            this.thirdItem = thirdItem;
            this.fourthItem = fourthItem;
        }
}
