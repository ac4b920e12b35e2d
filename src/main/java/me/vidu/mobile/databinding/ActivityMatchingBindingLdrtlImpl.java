/*
 * Builds the matching binding a second way, with a six-entry id table and a 7-element bindings
 * array. It maps the same views as ActivityMatchingBindingImpl except one, and passes null for
 * containerLayout2. Otherwise it follows the same cycle: the constructor clears the root tag,
 * attaches itself to root and calls invalidateAll, and executeBindings only clears the flag.
 */
package me.vidu.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class ActivityMatchingBindingLdrtlImpl extends
    ActivityMatchingBinding {

  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // view id -> index in the bindings array
  static {
    // From slot 3 onward, slots are one lower than in ActivityMatchingBindingImpl: customText2's
    // id is slot 3 here and slot 4 there, so each cast below uses the lower number.
    sViewsWithIds.put(2131362618, 1);
    sViewsWithIds.put(2131362037, 2);
    sViewsWithIds.put(2131362970, 3);
    sViewsWithIds.put(2131362750, 4);
    sViewsWithIds.put(2131362749, 5);
    sViewsWithIds.put(2131362793, 6);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public ActivityMatchingBindingLdrtlImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 7 is one root slot plus the 6 table entries.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityMatchingBindingLdrtlImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The null in sixth position is containerLayout2; no slot holds that view here, so the
    // nullable field stays null for this class.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.ImageView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (me.vidu.mobile.view.base.CustomTextView) bindings[6]
        , null
        , (me.vidu.mobile.view.base.CustomTextView) bindings[3]
    );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Only resets the flag, because this variant binds no values either.
   */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
