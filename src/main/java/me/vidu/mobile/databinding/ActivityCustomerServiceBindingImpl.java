/*
 * Connects the customer-service layout's views to the fields of ActivityCustomerServiceBinding.
 * mapBindings walks the root once and puts each view whose id is in sViewsWithIds into its slot of
 * a ten-slot array. The constructor then hands slots 1 to 9 to the base class. The layout has no
 * bound variables or observed fields, so a rebind pass has nothing to set, and the dirty flag only
 * records that a pass is pending.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityCustomerServiceBindingImpl extends ActivityCustomerServiceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 9 of the bindings array; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.vidu.mobile.R.id.header_view, 1);
        sViewsWithIds.put(me.vidu.mobile.R.id.search_view, 2);
        sViewsWithIds.put(me.vidu.mobile.R.id.empty_view, 3);
        sViewsWithIds.put(me.vidu.mobile.R.id.faq_list, 4);
        sViewsWithIds.put(me.vidu.mobile.R.id.input_edit, 5);
        sViewsWithIds.put(me.vidu.mobile.R.id.attach_icon, 6);
        sViewsWithIds.put(me.vidu.mobile.R.id.send_icon, 7);
        sViewsWithIds.put(me.vidu.mobile.R.id.message_list, 8);
        sViewsWithIds.put(me.vidu.mobile.R.id.title_text, 9);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public ActivityCustomerServiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 10 is the root plus the nine mapped ids, and it must cover every slot
        // number used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityCustomerServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (me.vidu.mobile.view.base.CustomEditText) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[9]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        // The root's tag is cleared, setRootTag then ties the root view to this binding, and
        // invalidateAll schedules the first pass.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; setting it marks one pass as pending.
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
        // No variable id is accepted, so every call returns false.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base class that no observed field change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from expressions, so a pass only clears the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
