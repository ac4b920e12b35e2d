/*
 * Holds six SettingsItemView references for one layout as public final fields, assigned once by
 * the protected constructor. No bindable variable is declared.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.view.settings.SettingsItemView;

public abstract class FragmentRecordDetailBinding extends ViewDataBinding {
  @NonNull
  public final SettingsItemView accountItem;

  @NonNull
  public final SettingsItemView privacyItem;

  @NonNull
  public final SettingsItemView notificationItem;

  @NonNull
  public final SettingsItemView languageItem;

  @NonNull
  public final SettingsItemView helpItem;

  @NonNull
  public final SettingsItemView aboutItem;

  /**
   * The parameter order, not the names, decides which field each view goes into, so every call
   * must match this order exactly.
   */
  protected FragmentRecordDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingsItemView accountItem, SettingsItemView privacyItem,
      SettingsItemView notificationItem, SettingsItemView languageItem, SettingsItemView helpItem,
      SettingsItemView aboutItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountItem = accountItem;
    this.privacyItem = privacyItem;
    this.notificationItem = notificationItem;
    this.languageItem = languageItem;
    this.helpItem = helpItem;
    this.aboutItem = aboutItem;
  }
}
