/*
 * Shows a NormalMenu in a single CustomTextView that is also the layout root. The text is the menu
 * name and the text color is the int returned by parseTextColor. setMenu stores the menu, sets
 * dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2; executeBindings accepts
 * either bit through mask 0x3 and rewrites the text and color together. The menu is not observed,
 * so changes made inside a menu that is already set appear only after setMenu or invalidateAll is
 * called again.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemNormalMenuBindingImpl extends ItemNormalMenuBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView0;

    public ItemNormalMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemNormalMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observed fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (me.vidu.mobile.view.base.CustomTextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone is enough, because every write in executeBindings is guarded by mask
                // 0x3.
                mDirtyFlags = 0x2L;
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
        // 12: id of the bound item variable
        if (12 == variableId) {
            setMenu((me.vidu.mobile.bean.dialog.NormalMenu) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMenu(@Nullable me.vidu.mobile.bean.dialog.NormalMenu Menu) {
        // No updateRegistration call here, so changes made inside the menu object do not trigger a
        // rebind by themselves.
        this.mMenu = Menu;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears the bits under the lock, so changes made during the view writes
            // schedule another bind.
            mDirtyFlags = 0;
        }
        java.lang.String menuMenuName = null;
        // With a null menu the color stays 0, which as an ARGB int is fully transparent, and the
        // text stays null.
        int menuParseTextColor = 0;
        me.vidu.mobile.bean.dialog.NormalMenu menu = mMenu;

        if ((dirtyFlags & 0x3L) != 0) {



                if (menu != null) {
                    // read menu.parseTextColor
                    menuParseTextColor = menu.parseTextColor();
                    // read menu.menuName
                    menuMenuName = menu.getMenuName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, menuMenuName);
            this.mboundView0.setTextColor(menuParseTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): menu
        flag 1 (0x2L): null
    flag mapping end*/
}
