/*
 * Binds the anchor settings fragment layout. mapBindings fills six slots under a LinearLayout
 * root, and one slot is wrapped in a ViewStubProxy instead of being stored directly. Once the stub
 * inflates, its child binding is tied to this binding, and executeBindings runs it as part of this
 * binding's pass. The dirty flag is read and written under a lock on this.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentAnchorSettingsBindingImpl extends FragmentAnchorSettingsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five child ids take slots 1 to 5 and the root takes slot 0, which matches the array
        // length of 6 passed below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.vidu.mobile.R.id.first_item, 1);
        sViewsWithIds.put(me.vidu.mobile.R.id.vendor_row_layout, 2);
        sViewsWithIds.put(me.vidu.mobile.R.id.second_item, 3);
        sViewsWithIds.put(me.vidu.mobile.R.id.third_item, 4);
        sViewsWithIds.put(me.vidu.mobile.R.id.fourth_item, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAnchorSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentAnchorSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot given to the ViewStubProxy must hold a ViewStub; any other view class fails the
        // cast during construction.
        super(bindingComponent, root, 0
            , (me.vidu.mobile.view.settings.SettingsItemView) bindings[1]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
            , (me.vidu.mobile.view.settings.SettingsItemView) bindings[2]
            , (me.vidu.mobile.view.settings.SettingsItemView) bindings[5]
            , (me.vidu.mobile.view.settings.SettingsItemView) bindings[3]
            );
        // Links the proxy to this binding, so a binding created when the stub inflates is attached
        // to this one.
        this.stubProxy.setContainingBinding(this);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // the stub's binding only exists once the stub has been inflated
        if (stubProxy.getBinding() != null) {
            // Runs the inflated child's pending bindings in the same pass as the parent, so the
            // child is not left waiting for its own scheduled rebind.
            executeBindingsOn(stubProxy.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
