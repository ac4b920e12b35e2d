/*
 * Connects one inflated layout to its binding fields. The public constructor has mapBindings place
 * the views into an 11-slot array: slot 0 is the root ConstraintLayout and slots 1 to 10 come from
 * sViewsWithIds. The private constructor then casts those slots into the superclass fields and
 * wraps the two ViewStub slots in ViewStubProxy objects. No variable is bound, so mDirtyFlags is
 * the only state: invalidateAll sets it, and executeBindings clears it and then runs the binding
 * of each stub that has been inflated.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentProfileUserHeaderBindingImpl extends FragmentProfileUserHeaderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the slot in the bindings array where mapBindings stores the matching view,
        // so every value must stay below the count of 11 passed in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131361916, 1);
        sViewsWithIds.put(2131362595, 2);
        sViewsWithIds.put(2131362405, 3);
        sViewsWithIds.put(2131362402, 4);
        sViewsWithIds.put(2131362270, 5);
        sViewsWithIds.put(2131362271, 6);
        sViewsWithIds.put(2131362115, 7);
        sViewsWithIds.put(2131362116, 8);
        sViewsWithIds.put(2131362600, 9);
        sViewsWithIds.put(2131362602, 10);
    }
    /**
     * This value is replaced by 0x1 when the constructor calls invalidateAll. Any non-zero value
     * means a rebind is pending.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentProfileUserHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentProfileUserHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
            , (me.vidu.mobile.view.pagestate.VLoadingView) bindings[3]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[2])
            , (android.widget.ImageView) bindings[9]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[10]
            );
        // Registering this binding as the container lets getBinding return the binding of the
        // stub's inflated layout, and executeBindings depends on that.
        this.emptyStub.setContainingBinding(this);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.errorStub.setContainingBinding(this);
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
        // A stub that has not been inflated has no binding and is skipped. After inflation, its
        // binding runs inside this binding's pass.
        if (emptyStub.getBinding() != null) {
            executeBindingsOn(emptyStub.getBinding());
        }
        if (errorStub.getBinding() != null) {
            executeBindingsOn(errorStub.getBinding());
        }
    }
}
