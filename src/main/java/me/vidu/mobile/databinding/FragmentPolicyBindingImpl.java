/*
 * Locates the root and three SettingsItemView rows and passes them to FragmentPolicyBinding. The
 * id table places the rows at slots 1 to 3 of a four-slot array. The constructor then passes those
 * slots in the order 2, 3, 1 to the firstItem, secondItem and thirdItem parameters. No variables
 * are bound, so executeBindings only clears the single dirty bit.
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

public class FragmentPolicyBindingImpl extends FragmentPolicyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the three row ids to slots 1 to 3. The root at slot 0 is found through its tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.email, 1);
        sViewsWithIds.put(R.id.phone, 2);
        sViewsWithIds.put(R.id.address, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Four slots, indices 0 to 3.
     */
    public FragmentPolicyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentPolicyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. The slot order here decides which row each public field refers to.
        super(bindingComponent, root, 0
            , (SettingsItemView) bindings[2]
            , (SettingsItemView) bindings[3]
            , (SettingsItemView) bindings[1]
            );
        // The root has no public field; its tag is cleared after lookup.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 makes hasPendingBindings return true until executeBindings clears it.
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
     * The result is true for any id, and the value is discarded.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Nothing is observed, so the result is always false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * No view depends on a variable, so clearing the flags is the whole pass.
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
