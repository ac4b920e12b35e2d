/*
 * Shows a Situation's content text in a row whose left, right and divider views are located by id
 * and exposed on the superclass without any bound values. Only setSituation or invalidateAll can
 * schedule a rebind, because nothing is observed. executeBindings clears the bits under the lock
 * and writes the content into the unnamed text view in slot 1.
 */
package me.vidu.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.R;

public class ItemSituationItemBindingImpl extends ItemSituationItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * left_view and right_view go into slots 2 and 3; together with slot 4, mapBindings needs five
     * slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(me.vidu.mobile.R.id.left_view, 2);
        sViewsWithIds.put(me.vidu.mobile.R.id.right_view, 3);
        // The baseline id comes from the app's own R class. Its view fills slot 4 and becomes
        // dividerView.
        sViewsWithIds.put(me.vidu.mobile.R.id.baseline, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView1;

    /**
     * Bit 0x1 is set by setSituation and 0x2 by a full refresh. The field starts at -1 and is
     * narrowed to 0x2 by the constructor.
     */
    private long mDirtyFlags = -1L;

    public ItemSituationItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                        @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemSituationItemBindingImpl(DataBindingComponent bindingComponent, View root,
                                         Object[] bindings) {
        // A local field count of 0 means no object is observed, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[2]
                , (android.view.View) bindings[3]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (me.vidu.mobile.view.base.CustomTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setSituation((me.vidu.mobile.bean.recruiting.Situation) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * There is no updateRegistration call here, so edits inside the Situation object do not rebind
     * the row; only calling this method again does.
     */
    public void setSituation(@Nullable me.vidu.mobile.bean.recruiting.Situation Situation) {
        this.mSituation = Situation;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.vidu.mobile.bean.recruiting.Situation situation = mSituation;
        java.lang.String situationContent = null;

        // Mask 0x3 covers both bits. A null situation leaves the content null, and that null is
        // written to the text view.
        if ((dirtyFlags & 0x3L) != 0) {



                if (situation != null) {
                    // read situation.content
                    situationContent = situation.getContent();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, situationContent);
        }
    }
}
