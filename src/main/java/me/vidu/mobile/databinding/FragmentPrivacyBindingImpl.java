/*
 * Locates the root and four SettingsItemView rows and passes them to FragmentPrivacyBinding. The
 * id table puts the rows at slots 1 to 4 of a five-slot array, and the constructor passes them in
 * the order 2, 3, 1, 4 as the first to fourth items. Nothing is bound from variables; the dirty
 * bit exists only so hasPendingBindings reports the scheduled pass.
 */
package me.vidu.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.R;
import me.vidu.mobile.view.settings.SettingsItemView;

public class FragmentPrivacyBindingImpl extends FragmentPrivacyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the four row ids to slots 1 to 4. The root at slot 0 is found through its tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ads, 1);
        sViewsWithIds.put(R.id.ccpa, 2);
        sViewsWithIds.put(R.id.cookie, 3);
        sViewsWithIds.put(R.id.gdpr, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Five slots, indices 0 to 4.
     */
    public FragmentPrivacyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPrivacyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. The slot order here fixes which row becomes firstItem through
        // fourthItem.
        super(bindingComponent, root, 0
            , (SettingsItemView) bindings[2]
            , (SettingsItemView) bindings[3]
            , (SettingsItemView) bindings[1]
            , (SettingsItemView) bindings[4]
            );
        // The root LinearLayout's tag is cleared once it has been found.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting bit 0x1 schedules a pass and makes hasPendingBindings true.
     */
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

    /**
     * Accepts any id and returns true without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * With no observed fields, the result is always false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Clears the pending bit; there are no views to update.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end
    */
}
