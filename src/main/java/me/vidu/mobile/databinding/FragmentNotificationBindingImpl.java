/*
 * Locates the root and five SettingsItemView rows of its layout and passes the rows to
 * FragmentNotificationBinding. No variables are bound, so the data-binding cycle carries only a
 * single dirty bit. That bit is set by invalidateAll at construction and is cleared again by
 * executeBindings without any view being touched.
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

public class FragmentNotificationBindingImpl extends FragmentNotificationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the five row ids to slots 1 to 5. The root at slot 0 is found through its tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.push_item, 1);
        sViewsWithIds.put(R.id.email_item, 2);
        sViewsWithIds.put(R.id.comment_item, 3);
        sViewsWithIds.put(R.id.sms_item, 4);
        sViewsWithIds.put(R.id.like_item, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * mapBindings fills six slots, indices 0 to 5, from root.
     */
    public FragmentNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. The five casts require each mapped slot to hold a SettingsItemView.
        super(bindingComponent, root, 0
            , (SettingsItemView) bindings[1]
            , (SettingsItemView) bindings[2]
            , (SettingsItemView) bindings[5]
            , (SettingsItemView) bindings[4]
            , (SettingsItemView) bindings[3]
            );
        // The root LinearLayout is kept only so its tag can be cleared.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting bit 0x1 makes hasPendingBindings true until executeBindings runs.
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
     * No variables exist; the result is true for any id, and the value is discarded.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * With no observed fields there is nothing to route, so the result is always false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Only clears the flags, because no view depends on any variable.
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
