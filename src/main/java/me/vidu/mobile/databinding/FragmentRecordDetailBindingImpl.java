/*
 * Maps a seven-slot layout into six settings items and a root LinearLayout, and keeps one dirty
 * bit. There are no variables or stubs, so executeBindings only clears that bit and a rebind
 * changes nothing on screen.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentRecordDetailBindingImpl extends FragmentRecordDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The values 1 to 6 are the array slots for the six items. Slot 0 is the root, which is
        // not listed.
        sViewsWithIds.put(2131362560, 1);
        sViewsWithIds.put(2131362930, 2);
        sViewsWithIds.put(2131361888, 3);
        sViewsWithIds.put(2131362887, 4);
        sViewsWithIds.put(2131361928, 5);
        sViewsWithIds.put(2131362663, 6);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentRecordDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentRecordDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order, not in numeric order. For example,
        // slot 3 becomes accountItem and slot 1 becomes notificationItem.
        super(bindingComponent, root, 0
            , (me.vidu.mobile.view.settings.SettingsItemView) bindings[3]
            , (me.vidu.mobile.view.settings.SettingsItemView) bindings[5]
            , (me.vidu.mobile.view.settings.SettingsItemView) bindings[1]
            , (me.vidu.mobile.view.settings.SettingsItemView) bindings[6]
            , (me.vidu.mobile.view.settings.SettingsItemView) bindings[4]
            , (me.vidu.mobile.view.settings.SettingsItemView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves bit 0x1 set, so hasPendingBindings returns true until the first executeBindings.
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
        // Clearing uses the same lock as invalidateAll and hasPendingBindings, so a check that
        // runs alongside a reset sees either the old value or zero.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
