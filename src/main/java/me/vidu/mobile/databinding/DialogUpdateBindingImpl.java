/*
 * Binds the update dialog layout. mapBindings fills an eight-slot array from the root and the
 * seven ids below, and the private constructor casts those slots into the DialogUpdateBinding
 * fields. The root ConstraintLayout is kept in mboundView0. All dirty-flag access goes through a
 * lock on this. There are no variables or observable fields, so executeBindings has nothing to
 * apply beyond clearing the flag.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogUpdateBindingImpl extends DialogUpdateBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven child ids fill slots 1 to 7 and slot 0 is the root, which gives the length of 8
        // passed to mapBindings. Only views whose ids are listed here get a slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.vidu.mobile.R.id.content_layout, 1);
        sViewsWithIds.put(me.vidu.mobile.R.id.primary_flipper, 2);
        sViewsWithIds.put(me.vidu.mobile.R.id.secondary_flipper, 3);
        sViewsWithIds.put(me.vidu.mobile.R.id.action_flipper, 4);
        sViewsWithIds.put(me.vidu.mobile.R.id.close_image, 5);
        sViewsWithIds.put(me.vidu.mobile.R.id.extra_flipper, 6);
        sViewsWithIds.put(me.vidu.mobile.R.id.extra_view, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type its field declares. If the view at that slot has a
        // different class, construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[4]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[6]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 1 and schedules executeBindings. Until that runs, hasPendingBindings
        // returns true.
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
        // Clearing the flag under the lock keeps a concurrent invalidateAll from being lost
        // half-way. After this, hasPendingBindings returns false until the next invalidation.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
