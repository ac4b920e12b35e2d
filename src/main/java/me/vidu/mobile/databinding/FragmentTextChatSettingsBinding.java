/*
 * Holds five views of one layout, four SettingsItemView rows and one CustomTextView, as public
 * final fields. A subclass resolves them and passes them to the protected constructor, which
 * stores them after ViewDataBinding is set up.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.view.base.CustomTextView;
import me.vidu.mobile.view.settings.SettingsItemView;

public abstract class FragmentTextChatSettingsBinding extends ViewDataBinding {
  @NonNull
  public final SettingsItemView itemOne;

  @NonNull
  public final SettingsItemView itemTwo;

  @NonNull
  public final CustomTextView descriptionText;

  @NonNull
  public final SettingsItemView itemThree;

  @NonNull
  public final SettingsItemView itemFour;

  /**
   * Each view argument becomes a field exactly as given; nothing here checks it for null.
   */
  protected FragmentTextChatSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SettingsItemView itemOne, SettingsItemView itemTwo,
      CustomTextView descriptionText, SettingsItemView itemThree, SettingsItemView itemFour) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.descriptionText = descriptionText;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
  }
}
