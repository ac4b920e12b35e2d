/*
 * Shows a DbReplyTemplate's content in the contentText view of a reply-template row and keeps it
 * current. setTemplate, or setVariable with id 12, registers the template as observed local field
 * 0, sets dirty bit 0x1 and asks for a rebind. Later notices from the template set 0x1 for
 * property 0 and 0x2 for property 6, and invalidateAll sets 0x4. executeBindings takes and clears
 * those bits under the object lock, then rewrites the text when any of the three is set.
 * mDirtyFlags starts with every bit set, but the constructor's invalidateAll call narrows it to
 * 0x4.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.R;

public class ItemEditReplyTemplateBindingImpl extends ItemEditReplyTemplateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // icon_delete is looked up by its view id and placed in slot 2, which the private
        // constructor casts to the ImageView passed to the base class.
        sViewsWithIds.put(R.id.icon_delete, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemEditReplyTemplateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 3 slots: 0 is the root ConstraintLayout, 1 is contentText and 2 is the
        // delete icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemEditReplyTemplateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; only the template, at index 0, is ever
        // registered.
        super(bindingComponent, root, 1
            , (me.vidu.mobile.view.base.CustomTextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // Clears the tag the view carried so the layout could be mapped; the delete icon, found by
        // id, is not cleared.
        this.contentText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, once every view field is assigned, so the first executeBindings can write to
        // contentText.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending bits are replaced by 0x4, which
                // still passes the 0x7 test in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id other than 12 leaves the binding untouched and returns false, so the caller can
        // tell the variable was not taken.
        boolean variableSet = true;
        // 12: id of the bound template variable
        if (12 == variableId) {
            setTemplate((me.vidu.mobile.db.model.DbReplyTemplate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTemplate(@Nullable me.vidu.mobile.db.model.DbReplyTemplate Template) {
        // Moves the change listener for local field 0 to the new template before the field is
        // stored.
        updateRegistration(0, Template);
        this.mTemplate = Template;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        // Only schedules executeBindings; the text is not written during this call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Index 0 is the only registered field, so any other index returns false and
                // causes no rebind.
                return onTemplateChanged((me.vidu.mobile.db.model.DbReplyTemplate) object, fieldId);
        }
        return false;
    }
    // field 0: all properties, field 6: content
    private boolean onTemplateChanged(me.vidu.mobile.db.model.DbReplyTemplate Template, int fieldId) {
        // A true result makes the base class request a rebind; any property id other than 0 or 6
        // returns false and is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a notice that arrives while binding runs
            // sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Migrate the data into the local variables.
        java.lang.String templateContent = null;
        me.vidu.mobile.db.model.DbReplyTemplate template = mTemplate;

        // 0x7 covers all three bits; for a content-only notice, 0x2 & 0x7 = 2, so the content is
        // read again. A null template leaves templateContent null.
        if ((dirtyFlags & 0x7L) != 0) {

                if (template != null) {
                    // read template.content
                    templateContent = template.getContent();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null templateContent is passed on as well, so a null template shows no text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, templateContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): template
        flag 1 (0x2L): template.content
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
