/*
 * Builds the video recording binding from an inflated root. mapBindings gathers the root and seven
 * id-matched views into an eight-slot array, and the private constructor casts them into the
 * inherited fields, wraps the four stubs and requests a first rebind. Each rebind clears the
 * single dirty flag, then flushes the bindings of whichever stubs are already inflated. No
 * variables or observable fields exist, so setVariable and onFieldChange always return false.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityRecordVideoBindingImpl extends ActivityRecordVideoBinding  {

    /**
     * Null: mapBindings has no included layouts to resolve for this screen.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 7 of the bindings array; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.vidu.mobile.R.id.frame_container, 1);
        sViewsWithIds.put(me.vidu.mobile.R.id.content_layout, 2);
        sViewsWithIds.put(me.vidu.mobile.R.id.cover_image, 3);
        sViewsWithIds.put(me.vidu.mobile.R.id.stub_one, 4);
        sViewsWithIds.put(me.vidu.mobile.R.id.stub_two, 5);
        sViewsWithIds.put(me.vidu.mobile.R.id.stub_three, 6);
        sViewsWithIds.put(me.vidu.mobile.R.id.stub_four, 7);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public ActivityRecordVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 8 is one root slot plus the seven ids above; the size must stay larger than the
        // highest slot number, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityRecordVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These slot indices must match sViewsWithIds, or the casts hand the wrong view to a
        // field.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[5])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[6])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[7])
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        // Naming this binding as parent lets an inflated stub's own binding hang off it, reachable
        // later through getBinding.
        this.stubOne.setContainingBinding(this);
        this.stubTwo.setContainingBinding(this);
        this.stubThree.setContainingBinding(this);
        this.stubFour.setContainingBinding(this);
        setRootTag(root);
        // Leaves one pass pending so stub bindings get flushed on the next rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only flag used; it replaces the all-ones starting value, and any
                // nonzero word keeps hasPendingBindings true.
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
        // getBinding is null until a stub is inflated; flushing goes one, two, three, four.
        if (stubOne.getBinding() != null) {
            executeBindingsOn(stubOne.getBinding());
        }
        if (stubTwo.getBinding() != null) {
            executeBindingsOn(stubTwo.getBinding());
        }
        if (stubThree.getBinding() != null) {
            executeBindingsOn(stubThree.getBinding());
        }
        if (stubFour.getBinding() != null) {
            executeBindingsOn(stubFour.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
