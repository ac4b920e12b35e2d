/*
 * Binds a feedback page layout through a second subclass of FragmentFeedbackBinding, with the same
 * five ids in the same slots as FragmentFeedbackBindingImpl, so code written against the parent's
 * fields gets the same views from either one. The public constructor maps the view tree into a
 * six-slot array. The private one casts slots 1 to 5, keeps slot 0 as the root group, tags the
 * root with this binding and marks it dirty. mDirtyFlags is shared by the three flag methods under
 * the lock on this.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentFeedbackBindingLdrtlImpl extends FragmentFeedbackBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 5 of the bindings array; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        // This table must stay in step with the other subclass's table. An id moved to another
        // slot here would put a different view into the parent field for this variant only.
        sViewsWithIds.put(me.vidu.mobile.R.id.radio_yes, 1);
        sViewsWithIds.put(me.vidu.mobile.R.id.radio_no, 2);
        sViewsWithIds.put(me.vidu.mobile.R.id.feedback_edit, 3);
        sViewsWithIds.put(me.vidu.mobile.R.id.contact_edit, 4);
        sViewsWithIds.put(me.vidu.mobile.R.id.hint_text, 5);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public FragmentFeedbackBindingLdrtlImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are the root plus the five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentFeedbackBindingLdrtlImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.RadioButton) bindings[2]
            , (me.vidu.mobile.view.base.CustomEditText) bindings[3]
            , (me.vidu.mobile.view.base.CustomEditText) bindings[4]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[5]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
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

    /**
     * Returns false for every id, since this layout declares no variables to set.
     */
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
