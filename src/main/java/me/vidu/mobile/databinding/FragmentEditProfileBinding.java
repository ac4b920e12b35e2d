/*
 * Exposes seven views of the profile editing page as public final fields: four settings rows, a
 * text input, a list and a text view, so callers reach them without id lookups. Each field is
 * assigned once from the matching constructor argument after the base class is built.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Profile editing page. The subclass fills the view fields once through the constructor.
 */
public abstract class FragmentEditProfileBinding extends ViewDataBinding {
    @NonNull
    public final me.vidu.mobile.view.settings.SettingsItemView settingsFirst;
    @NonNull
    public final me.vidu.mobile.view.settings.SettingsItemView settingsSecond;
    @NonNull
    public final me.vidu.mobile.view.settings.SettingsItemView settingsThird;
    @NonNull
    public final me.vidu.mobile.view.settings.SettingsItemView settingsFourth;
    @NonNull
    public final me.vidu.mobile.view.base.CustomEditText editText;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView textView;
        /**
         * Parameter order must match the order in which the subclass passes its slot casts, slots
         * 1 to 7. Swapping two arguments of the same type, such as two of the four settings rows,
         * would compile but bind the wrong view.
         */
        protected FragmentEditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , me.vidu.mobile.view.settings.SettingsItemView settingsFirst
        , me.vidu.mobile.view.settings.SettingsItemView settingsSecond
        , me.vidu.mobile.view.settings.SettingsItemView settingsThird
        , me.vidu.mobile.view.settings.SettingsItemView settingsFourth
        , me.vidu.mobile.view.base.CustomEditText editText
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , me.vidu.mobile.view.base.CustomTextView textView
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.settingsFirst = settingsFirst;
            this.settingsSecond = settingsSecond;
            this.settingsThird = settingsThird;
            this.settingsFourth = settingsFourth;
            this.editText = editText;
            this.recyclerView = recyclerView;
            this.textView = textView;
        }
}
