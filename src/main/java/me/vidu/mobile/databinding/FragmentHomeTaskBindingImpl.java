/*
 * Builds the home task binding from the inflated tree and forwards binding passes to a layout
 * inflated from its stub. The public constructor maps the root and seven ids into an eight-slot
 * array. The private one casts slots 1 to 6, wraps slot 7 in a stub proxy linked to this binding,
 * then tags the root and schedules a first pass. The dirty flag is the only state: invalidateAll
 * sets it, hasPendingBindings reads it and executeBindings clears it.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentHomeTaskBindingImpl extends FragmentHomeTaskBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 7 of the bindings array; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.vidu.mobile.R.id.refresh_layout, 1);
        sViewsWithIds.put(me.vidu.mobile.R.id.first_text_view, 2);
        sViewsWithIds.put(me.vidu.mobile.R.id.image_view, 3);
        sViewsWithIds.put(me.vidu.mobile.R.id.matches_progress, 4);
        sViewsWithIds.put(me.vidu.mobile.R.id.point_progress, 5);
        sViewsWithIds.put(me.vidu.mobile.R.id.scrollable_progress, 6);
        sViewsWithIds.put(me.vidu.mobile.R.id.view_stub, 7);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public FragmentHomeTaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 8 is slot 0 for the root plus slots 1 to 7 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentHomeTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[1]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (me.vidu.mobile.view.task.DailyMatchesProgressView) bindings[4]
            , (me.vidu.mobile.view.task.DailyPointProgressView) bindings[5]
            , (me.vidu.mobile.view.task.ScrollableProgressView) bindings[6]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[7])
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        // The proxy needs this binding set before the stub inflates, so a child binding made then
        // uses this binding's component.
        this.viewStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier value with the single bit, then requestRebind schedules
                // the pass that clears it.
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
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from expressions, so a pass only clears the flags.
            mDirtyFlags = 0;
        }
        // The child binding exists only after the stub has inflated a bound layout; before that
        // this step does nothing.
        if (viewStub.getBinding() != null) {
            executeBindingsOn(viewStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
