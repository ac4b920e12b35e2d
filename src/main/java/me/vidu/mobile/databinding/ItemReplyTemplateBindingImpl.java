/*
 * setTemplate registers the template as the one observed object, stores it and sets flag 0x1.
 * Property notifications from the template come back through onFieldChange and set 0x1 or 0x2, and
 * invalidateAll sets 0x4. executeBindings takes and clears these flags under the lock, then
 * rereads the content and sets the text when any flag is set.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds one reply template to its row: the content text (slot 1, tag binding_1) follows the template and its content.
 */
public class ItemReplyTemplateBindingImpl extends ItemReplyTemplateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemReplyTemplateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemReplyTemplateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 means the template is the single observed object, kept in local
        // field slot 0.
        super(bindingComponent, root, 1
            , (me.vidu.mobile.view.base.CustomTextView) bindings[1]
            );
        // Clears the binding_1 tag that mapBindings used to find contentText, since sViewsWithIds
        // is null here.
        this.contentText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidateAll flag; it falls inside the 0x7 mask, so the next pass
                // rereads the content.
                mDirtyFlags = 0x4L;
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
        // Variable id 12 is the template; any other id is refused with false.
        if (12 == variableId) {
            setTemplate((me.vidu.mobile.db.model.DbReplyTemplate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTemplate(@Nullable me.vidu.mobile.db.model.DbReplyTemplate Template) {
        // Moves the change listener from the old template to the new one, so the new template's
        // property changes reach onFieldChange.
        updateRegistration(0, Template);
        this.mTemplate = Template;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTemplateChanged((me.vidu.mobile.db.model.DbReplyTemplate) object, fieldId);
        }
        return false;
    }
    private boolean onTemplateChanged(me.vidu.mobile.db.model.DbReplyTemplate Template, int fieldId) {
        // Property id 0 (the whole object) sets 0x1, and id 6 sets the template.content flag 0x2;
        // any other id returns false and schedules nothing.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives during the
            // pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String templateContent = null;
        me.vidu.mobile.db.model.DbReplyTemplate template = mTemplate;

        if ((dirtyFlags & 0x7L) != 0) {

                if (template != null) {
                    // read template.content
                    templateContent = template.getContent();
                }
        }
        // Any bit in 0x7 reapplies the text, and a null template gives null text. Example:
        // setTemplate followed by a content change leaves 0x3, and a single setText covers both.
        if ((dirtyFlags & 0x7L) != 0) {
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
