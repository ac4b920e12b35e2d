/*
 * Concrete binding for a LinearLayout-rooted layout with five mapped views. mapBindings fills a
 * six-slot array, the private constructor casts the entries into the base fields, and
 * invalidateAll schedules a first pass. There are no variables or observed fields, so
 * executeBindings does no view work and only clears the dirty state.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.vidu.mobile.R;

public class FragmentTextChatSettingsBindingImpl extends FragmentTextChatSettingsBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.item_one, 1);
    sViewsWithIds.put(R.id.item_three, 2);
    sViewsWithIds.put(R.id.description_text, 3);
    sViewsWithIds.put(R.id.item_two, 4);
    sViewsWithIds.put(R.id.item_four, 5);
  }
  @NonNull
  private final LinearLayout rootLayout;

  public FragmentTextChatSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentTextChatSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (me.vidu.mobile.view.settings.SettingsItemView) bindings[1]
        , (me.vidu.mobile.view.settings.SettingsItemView) bindings[3]
        , (me.vidu.mobile.view.base.CustomTextView) bindings[5]
        , (me.vidu.mobile.view.settings.SettingsItemView) bindings[2]
        , (me.vidu.mobile.view.settings.SettingsItemView) bindings[4]
        );
    // Clears the plain tag on the root view; setRootTag then attaches the binding itself to the
    // root.
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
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
    // Accepts any id and value without storing anything, and reports true.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only resets the flags under the lock, so hasPendingBindings turns false after the first
    // pass.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  private long mDirtyFlags = 0xffffffffffffffffL;
}
