/*
 * Fills ActivityInstantPictureBinding from its layout. mapBindings puts the picture view and the
 * four stubs into slots 1 to 5 of a six-slot array, and each stub is wrapped in a ViewStubProxy
 * linked back to this binding. The layout binds no variables and observes no fields. A rebind pass
 * therefore clears the dirty flag and then runs the bindings of whichever stubs are already
 * inflated, in the order top, bottom, overlay, footer.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityInstantPictureBindingImpl extends ActivityInstantPictureBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 5 of the bindings array; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.vidu.mobile.R.id.picture_iv, 1);
        sViewsWithIds.put(me.vidu.mobile.R.id.top_stub, 2);
        sViewsWithIds.put(me.vidu.mobile.R.id.bottom_stub, 3);
        sViewsWithIds.put(me.vidu.mobile.R.id.overlay_stub, 4);
        sViewsWithIds.put(me.vidu.mobile.R.id.footer_stub, 5);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public ActivityInstantPictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityInstantPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[2])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[3])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[5])
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        // Linking each proxy to this binding lets the binding made when its stub inflates be
        // reached through the proxy and rebound from executeBindings.
        this.topStub.setContainingBinding(this);
        this.bottomStub.setContainingBinding(this);
        this.overlayStub.setContainingBinding(this);
        this.footerStub.setContainingBinding(this);
        setRootTag(root);
        // invalidateAll replaces the all-ones start value of mDirtyFlags with 0x1 and requests the
        // first pass.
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
        // No variable id is accepted, so setVariable returns false for each one.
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
        // A stub that has not been inflated yet has no binding and is skipped.
        if (topStub.getBinding() != null) {
            executeBindingsOn(topStub.getBinding());
        }
        if (bottomStub.getBinding() != null) {
            executeBindingsOn(bottomStub.getBinding());
        }
        if (overlayStub.getBinding() != null) {
            executeBindingsOn(overlayStub.getBinding());
        }
        if (footerStub.getBinding() != null) {
            executeBindingsOn(footerStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
