/*
 * Binds a profile tab label: the tab's name becomes the text, and its selected state picks one of
 * two text colors. Unlike a plain setter binding, setTab also registers the tab as observed local
 * field 0, so property changes inside the tab reach onFieldChange and onChangeTab. Three bits
 * share mDirtyFlags: 0x1 for a new tab, 0x2 for a watched tab property change and 0x4 for full
 * invalidation; executeBindings rebinds when any of them is set.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemProfileTabBindingImpl extends ItemProfileTabBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView1;
    // variables
    @Nullable
    private me.vidu.mobile.bean.tab.ProfileTab mTab;

    public ItemProfileTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemProfileTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the slot that updateRegistration(0, ...) uses for the
        // tab.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (me.vidu.mobile.view.base.CustomTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (12 == variableId) {
            setTab((me.vidu.mobile.bean.tab.ProfileTab) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTab(@Nullable me.vidu.mobile.bean.tab.ProfileTab Tab) {
        // Registration comes before the assignment and replaces whatever was observed in slot 0
        // with the new tab.
        updateRegistration(0, Tab);
        this.mTab = Tab;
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
                // Only slot 0 exists, so every other id returns false and causes no rebind.
                return onChangeTab((me.vidu.mobile.bean.tab.ProfileTab) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTab(me.vidu.mobile.bean.tab.ProfileTab Tab, int fieldId) {
        // Id 0 signals that all properties changed; 19 is the only other property id that marks
        // the tab dirty. Returning true tells the base that a rebind is needed.
        if (fieldId == 0 || fieldId == 19) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.vidu.mobile.bean.tab.ProfileTab tab = mTab;
        java.lang.String tabName = null;
        boolean tabIsSelected = false;

        // A null tab yields a null name and a false selection, so the label is cleared and drawn
        // in the unselected color.
        if ((dirtyFlags & 0x7L) != 0) {
                if (tab != null) {
                    // read tab.name
                    tabName = tab.getName();
                    // read tab.selected
                    tabIsSelected = tab.isSelected();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, tabName);
                // Opaque ARGB values: 0xff212121 when selected, 0xff9e9e9e otherwise.
                this.mboundView1.setTextColor(tabIsSelected ? 0xff212121 : 0xff9e9e9e);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
