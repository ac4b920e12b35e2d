/*
 * Binding for the empty selfie-video item, which has nothing to bind and only keeps the dirty flag
 * the binding lifecycle needs. The constructor sets flag 0x1 through invalidateAll.
 * executeBindings clears it without touching any view, and hasPendingBindings reports true until
 * that first pass runs.
 */
package me.vidu.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

@SuppressWarnings("unchecked")
public class ItemSelfieVideoEmptyBindingImpl extends ItemSelfieVideoEmptyBinding  {
    
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    static {
        includedLayouts = null;
        sparseIntArray = null;
    }
    @NonNull
    private final FrameLayout frameLayout;
    private long dirtyFlags = -1L;
    public ItemSelfieVideoEmptyBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // One view is collected: the root FrameLayout at bindings[0].
        this(component, root, mapBindings(component, root, 1, includedLayouts, sparseIntArray));
    }
    private ItemSelfieVideoEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots, because this binding holds no observable value.
        super(bindingComponent, root, 0
            );
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are registered, so no field change can reach this method.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
