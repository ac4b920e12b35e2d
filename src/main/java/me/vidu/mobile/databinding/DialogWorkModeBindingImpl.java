/*
 * Binds the work-mode dialog layout. mapBindings fills twenty slots: the root at 0 and nineteen
 * ids at 1 to 19. The private constructor casts each slot into a DialogWorkModeBinding field.
 * Unlike the other dialog bindings, it keeps no separate root field: slot 0 goes straight to
 * contentLayout. invalidateAll, hasPendingBindings and executeBindings coordinate through
 * mDirtyFlags under a lock on this.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogWorkModeBindingImpl extends DialogWorkModeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id gets a unique slot from 1 to 19. Adding an id means raising the length of 20
        // passed to mapBindings and adding a cast for the new slot in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.vidu.mobile.R.id.title_view, 1);
        sViewsWithIds.put(me.vidu.mobile.R.id.state_view, 2);
        sViewsWithIds.put(me.vidu.mobile.R.id.content_layout, 3);
        sViewsWithIds.put(me.vidu.mobile.R.id.title_text, 4);
        sViewsWithIds.put(me.vidu.mobile.R.id.subtitle_text, 5);
        sViewsWithIds.put(me.vidu.mobile.R.id.primary_button, 6);
        sViewsWithIds.put(me.vidu.mobile.R.id.first_divider, 7);
        sViewsWithIds.put(me.vidu.mobile.R.id.second_divider, 8);
        sViewsWithIds.put(me.vidu.mobile.R.id.third_divider, 9);
        sViewsWithIds.put(me.vidu.mobile.R.id.first_settings_item, 10);
        sViewsWithIds.put(me.vidu.mobile.R.id.section_title_text, 11);
        sViewsWithIds.put(me.vidu.mobile.R.id.description_text, 12);
        sViewsWithIds.put(me.vidu.mobile.R.id.second_settings_item, 13);
        sViewsWithIds.put(me.vidu.mobile.R.id.value_text, 14);
        sViewsWithIds.put(me.vidu.mobile.R.id.hint_text, 15);
        sViewsWithIds.put(me.vidu.mobile.R.id.footer_text, 16);
        sViewsWithIds.put(me.vidu.mobile.R.id.secondary_button, 17);
        sViewsWithIds.put(me.vidu.mobile.R.id.footer_divider, 18);
        sViewsWithIds.put(me.vidu.mobile.R.id.bottom_divider, 19);
    }

    public DialogWorkModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private DialogWorkModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are taken by position into the superclass parameters, not in slot order. Each
        // index must point at a view of the cast type, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[4]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[11]
            , (me.vidu.mobile.view.settings.SettingsItemView) bindings[17]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[10]
            , (com.solrinix.aar.pagestate.StateViewGroup) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[13]
            , (me.vidu.mobile.view.settings.SettingsItemView) bindings[15]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[6]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[1]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[18]
            , (android.widget.Button) bindings[12]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[16]
            );
        // contentLayout holds slot 0, the root, so its tag is the one cleared here. setRootTag
        // then records this binding on root, so the binding can be looked up from the view.
        this.contentLayout.setTag(null);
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
            // mDirtyFlags starts with all bits set, so this is true from construction until the
            // first executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and reports it as set, but the layout declares no variables and
        // nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count passed up is 0), so no change
        // ever needs a rebind.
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
