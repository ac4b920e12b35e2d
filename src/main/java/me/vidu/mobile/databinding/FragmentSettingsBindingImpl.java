/*
 * Builds the concrete binding for a layout of eight views under a NestedScrollView root. The
 * public constructor has mapBindings gather the views into a nine-slot array, and the private
 * constructor casts the entries into the base fields. The layout has no variables or observed
 * fields, so a rebind request only clears the dirty flags and setVariable ignores its input.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.vidu.mobile.R;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.item_profile, 1);
    sViewsWithIds.put(R.id.item_notification, 2);
    sViewsWithIds.put(R.id.item_privacy, 3);
    sViewsWithIds.put(R.id.item_language, 4);
    sViewsWithIds.put(R.id.item_about, 5);
    sViewsWithIds.put(R.id.item_clear_cache, 6);
    sViewsWithIds.put(R.id.version_text, 7);
    sViewsWithIds.put(R.id.item_logout, 8);
  }
  @NonNull
  private final androidx.core.widget.NestedScrollView rootLayout;

  public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 9 is the array size: the root plus the eight mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields are passed because nothing is observed; onFieldChange below returns false
    // for any change.
    super(bindingComponent, root, 0
        , (me.vidu.mobile.view.settings.SettingsItemView) bindings[1]
        , (me.vidu.mobile.view.settings.SettingsItemView) bindings[6]
        , (me.vidu.mobile.view.settings.SettingsItemView) bindings[5]
        , (me.vidu.mobile.view.settings.SettingsItemView) bindings[2]
        , (me.vidu.mobile.view.base.CustomTextView) bindings[8]
        , (me.vidu.mobile.view.settings.SettingsItemView) bindings[4]
        , (me.vidu.mobile.view.settings.SettingsItemView) bindings[3]
        , (me.vidu.mobile.view.settings.SettingsItemView) bindings[7]
        );
    this.rootLayout = (androidx.core.widget.NestedScrollView) bindings[0];
    this.rootLayout.setTag(null);
    // Attaches this binding to the root view so it can be found from that view later;
    // invalidateAll then queues the first pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  /**
   * Starts as all ones, but the constructor's invalidateAll replaces it with 0x1. A new binding
   * therefore begins with one pending bit, which executeBindings clears.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
