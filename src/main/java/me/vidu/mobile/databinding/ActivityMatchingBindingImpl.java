/*
 * Builds the matching binding from an inflated tree. mapBindings fills an 8-element array, with
 * slot 0 for the root ConstraintLayout and slots 1 to 7 from the id table, and the private
 * constructor casts these slots and forwards them to ActivityMatchingBinding. The dirty-flag
 * methods work as in the other bindings here: invalidateAll sets bit 0x1 and requests a rebind,
 * hasPendingBindings reads the flag, and executeBindings clears it without binding anything.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityMatchingBindingImpl extends ActivityMatchingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    // view id -> index in the bindings array
    static {
        // Seven ids for slots 1 to 7. The id at slot 3 is the one missing from
        // ActivityMatchingBindingLdrtlImpl's table, which is why only this class fills
        // containerLayout2.
        sViewsWithIds.put(2131362618, 1);
        sViewsWithIds.put(2131362037, 2);
        sViewsWithIds.put(2131362969, 3);
        sViewsWithIds.put(2131362970, 4);
        sViewsWithIds.put(2131362750, 5);
        sViewsWithIds.put(2131362749, 6);
        sViewsWithIds.put(2131362793, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMatchingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is one root slot plus the 7 table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityMatchingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field order differs from slot order: imageView1 takes slot 2 and previewContainer takes
        // slot 1, so check both lists when editing either one.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after all fields are assigned; it turns the all-ones starting flag into 0x1 and
        // schedules the first pass.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
