/*
 * Holds four SettingsItemView rows of one layout as public fields. They are filled once through
 * the protected constructor by a subclass.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.view.settings.SettingsItemView;

public abstract class FragmentPrivacyBinding extends ViewDataBinding {

    @NonNull
    public final SettingsItemView firstItem;

    @NonNull
    public final SettingsItemView secondItem;

    @NonNull
    public final SettingsItemView thirdItem;

    @NonNull
    public final SettingsItemView fourthItem;

    /**
     * Stores the four rows in parameter order and passes _localFieldCount to the base class.
     */
    protected FragmentPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SettingsItemView firstItem, SettingsItemView secondItem, SettingsItemView thirdItem, SettingsItemView fourthItem
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.fourthItem = fourthItem;
    }
}
