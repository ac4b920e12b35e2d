/*
 * Binds a search-record row: the DbSearch in the search field is shown as its keyword in labelView
 * and its formatted date in actionView. Setters and change callbacks only set bits in dirtyFlags
 * and ask for a rebind. executeBindings later takes and clears those bits under the object's lock
 * and writes the text to the views. Bit 0x1 means the search changed and bit 0x2 means a full
 * redraw, so any set bit in 0x3 refreshes both texts.
 */
package me.vidu.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

@SuppressWarnings("unchecked")
public class ItemSearchRecordBindingImpl extends me.vidu.mobile.databinding.ItemSearchRecordBinding  {
    
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    static {
        includedLayouts = null;
        sparseIntArray = null;
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2, so the
     * first pass redraws both views.
     */
    private long dirtyFlags = -1L;
    public ItemSearchRecordBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Three views are collected: bindings[0] is the root layout, and bindings[1] and
        // bindings[2] are the two text views handed to the base class.
        this(component, root, mapBindings(component, root, 3, includedLayouts, sparseIntArray));
    }
    private ItemSearchRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, index 0, lets setSearch observe the DbSearch through
        // updateRegistration.
        super(bindingComponent, root, 1
            , (me.vidu.mobile.view.base.CustomTextView) bindings[1]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[2]
            );
        // Clears the tag that mapBindings used to find each view.
        this.labelView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 12 is handled; any other id returns false, so the caller knows this layout has
        // no such variable.
        if (12 == variableId) {
            setSearch((me.vidu.mobile.db.model.DbSearch) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSearch(@Nullable me.vidu.mobile.db.model.DbSearch Search) {
        // Moves the observer in slot 0 from the old search to the new one, so later changes on the
        // new object reach onFieldChange.
        updateRegistration(0, Search);
        this.search = Search;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSearchFieldChanged((me.vidu.mobile.db.model.DbSearch) object, fieldId);
        }
        return false;
    }
    private boolean onSearchFieldChanged(me.vidu.mobile.db.model.DbSearch Search, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the id sent when the whole object reports a change; a change to a
            // single property returns false and causes no rebind.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together under the lock means a change that arrives during
        // this pass sets fresh bits and gets its own rebind.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String searchKeyword = null;
        me.vidu.mobile.db.model.DbSearch search = this.search;
        java.lang.String searchFormatDate = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null search both strings stay null, so both text views are cleared.
                if (search != null) {
                    // read search.keyword
                    searchKeyword = search.getKeyword();
                    // read search.formatDate()
                    searchFormatDate = search.formatDate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, searchKeyword);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionView, searchFormatDate);
        }
    }
}
