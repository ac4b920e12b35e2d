/*
 * Builds the normal picture binding: mapBindings fills a 4-element array, with slots 1 to 3 from
 * the id table, and the constructor wraps the two ViewStub slots in ViewStubProxy objects before
 * passing them up. Each proxy is linked back to this binding, so executeBindings, after clearing
 * the dirty flag, also runs pending bindings on whichever stub has been inflated into a bound
 * layout.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityNormalPictureBindingImpl extends ActivityNormalPictureBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    // view id -> index in the bindings array
    static {
        sViewsWithIds.put(2131362588, 1);
        sViewsWithIds.put(2131362661, 2);
        sViewsWithIds.put(2131362406, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityNormalPictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is one root slot plus the 3 table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityNormalPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 becomes svgaStub and slot 2 becomes closeButtonStub; each ViewStub is wrapped
        // here because the base fields hold proxies, not stubs.
        super(bindingComponent, root, 0
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[3])
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[2])
            );
        // Must come after super, since the proxy fields exist only once the base constructor has
        // stored them; it makes the binding created when the stub inflates use this binding's
        // component.
        this.svgaStub.setContainingBinding(this);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.closeButtonStub.setContainingBinding(this);
        setRootTag(root);
        // Runs after both proxies are linked, so the first scheduled pass can reach any stub that
        // is already inflated.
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
        // getBinding stays null until the stub is inflated into a layout that has a binding, so an
        // uninflated stub is skipped; otherwise executeBindingsOn runs that child's pending
        // bindings in this same pass.
        if (svgaStub.getBinding() != null) {
            executeBindingsOn(svgaStub.getBinding());
        }
        if (closeButtonStub.getBinding() != null) {
            executeBindingsOn(closeButtonStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
