/*
 * Concrete binding for a ConstraintLayout-rooted layout. mapBindings gathers the root and five
 * id-mapped views into a six-slot array, and the private constructor casts slots 1 to 5 into the
 * base fields. No variables or observables exist, so setVariable and onFieldChange do nothing, and
 * executeBindings only clears the flag that invalidateAll set.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.vidu.mobile.R;

public class FragmentVerifyOtpBindingImpl extends FragmentVerifyOtpBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.title_text, 1);
    sViewsWithIds.put(R.id.subtitle_text, 2);
    sViewsWithIds.put(R.id.action_text, 3);
    sViewsWithIds.put(R.id.code_list, 4);
    sViewsWithIds.put(R.id.keyboard, 5);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public FragmentVerifyOtpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: slot 0 is the root, and slots 1 to 5 come from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentVerifyOtpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (me.vidu.mobile.view.phone.NumberKeyboard) bindings[5]
        , (me.vidu.mobile.view.base.CustomTextView) bindings[3]
        , (me.vidu.mobile.view.base.CustomTextView) bindings[2]
        , (me.vidu.mobile.view.base.CustomTextView) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Drops the root's plain tag after lookup; the setRootTag call below links this binding to the
    // root instead.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Queues a pass through ViewDataBinding; that pass runs executeBindings, which here only
    // resets the flag.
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
    // Nothing is registered through updateRegistration, so there are no field ids to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  private long mDirtyFlags = 0xffffffffffffffffL;
}
