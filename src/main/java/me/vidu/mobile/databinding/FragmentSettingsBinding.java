/*
 * Exposes the eight views of one layout, seven SettingsItemView rows and one CustomTextView, as
 * public final fields so callers reach them directly. A subclass locates the views and hands them
 * to the protected constructor, which only stores them.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.view.base.CustomTextView;
import me.vidu.mobile.view.settings.SettingsItemView;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final SettingsItemView itemProfile;

  @NonNull
  public final SettingsItemView itemNotification;

  @NonNull
  public final SettingsItemView itemPrivacy;

  @NonNull
  public final SettingsItemView itemLanguage;

  @NonNull
  public final CustomTextView versionText;

  @NonNull
  public final SettingsItemView itemAbout;

  @NonNull
  public final SettingsItemView itemLogout;

  @NonNull
  public final SettingsItemView itemClearCache;

  /**
   * Passes the binding component, root view and count of observed fields to ViewDataBinding first.
   * The view fields are assigned afterwards, and each is expected to be non-null as its annotation
   * states.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingsItemView itemProfile, SettingsItemView itemNotification, SettingsItemView itemPrivacy,
      SettingsItemView itemLanguage, CustomTextView versionText, SettingsItemView itemAbout,
      SettingsItemView itemLogout, SettingsItemView itemClearCache) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemProfile = itemProfile;
    this.itemNotification = itemNotification;
    this.itemPrivacy = itemPrivacy;
    this.itemLanguage = itemLanguage;
    this.versionText = versionText;
    this.itemAbout = itemAbout;
    this.itemLogout = itemLogout;
    this.itemClearCache = itemClearCache;
  }
}
