/*
 * Binds a MultipleChoiceMenu to a row of three views: a ConstraintLayout root, a CustomTextView
 * that shows the menu name and a RadioButton that shows the selected state. Setting the menu
 * through setMenu or setVariable sets a dirty bit and asks for a rebind. setMenu also registers
 * the menu as observed local field 0, so later change events from the menu arrive in onFieldChange
 * and set their own bits. executeBindings copies and clears the bits under the lock, then writes
 * only the views whose bits are set, and every method that touches the dirty flag word
 * synchronizes on this.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemMultipleChoiceBindingImpl extends ItemMultipleChoiceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView1;
    @NonNull
    private final android.widget.RadioButton mboundView2;

    public ItemMultipleChoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the three tagged views of the layout into an array of size 3,
        // indexed 0 to 2, which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemMultipleChoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of local observed fields; only the menu, as field 0, is watched.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each captured view has its binding tag cleared, and the root then receives this binding
        // as its tag through setRootTag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (me.vidu.mobile.view.base.CustomTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RadioButton) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Starting dirty means the first bind writes the name and the checked state even if no
        // menu has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the catch-all bit: executeBindings tests masks 0x7 and 0x5, and both
                // include it, so every view is rewritten; plain assignment drops earlier bits
                // because they are covered anyway.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is still set, that is, a rebind has been requested but
            // executeBindings has not yet consumed it.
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
            // A value for id 12 that is not a MultipleChoiceMenu makes this cast throw
            // ClassCastException.
            setMenu((me.vidu.mobile.bean.dialog.MultipleChoiceMenu) variable);
        }
        else {
            // Any other id is reported back as false, so the caller learns this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setMenu(@Nullable me.vidu.mobile.bean.dialog.MultipleChoiceMenu Menu) {
        // Moves this binding's listener from any previous menu to the new one, so the menu's
        // property changes come back through onFieldChange with local field id 0.
        updateRegistration(0, Menu);
        this.mMenu = Menu;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells this binding's own observers that the variable with id 12 changed.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 exists; any other id returns false and causes no rebind.
                return onChangeMenu((me.vidu.mobile.bean.dialog.MultipleChoiceMenu) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMenu(me.vidu.mobile.bean.dialog.MultipleChoiceMenu Menu, int fieldId) {
        // 0: the whole menu object changed
        if (fieldId == 0) {
            synchronized(this) {
                    // A whole-object change sets bit 0x1, which is in both masks, so both the name
                    // and the checked state are refreshed.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 19: the selected property changed
        else if (fieldId == 19) {
            synchronized(this) {
                    // Bit 0x2 lies in mask 0x7 but not in 0x5, so only the radio button is
                    // rewritten. Returning true lets the base class schedule the rebind.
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
            // The bits are copied and reset under the lock, so a change that arrives while the
            // views are being written sets fresh bits and gets its own rebind instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String menuMenuName = null;
        me.vidu.mobile.bean.dialog.MultipleChoiceMenu menu = mMenu;
        boolean menuSelected = false;

        if ((dirtyFlags & 0x7L) != 0) {



                // With a null menu, selected stays false and the name stays null, so the row shows
                // no text and an unchecked button.
                if (menu != null) {
                    // read menu.selected
                    menuSelected = menu.isSelected();
                }


                // Example: dirtyFlags 0x2 passes the 0x7 test but fails this 0x5 test, so the name
                // getter is skipped and the text view is left alone.
                if ((dirtyFlags & 0x5L) != 0) {

                        if (menu != null) {
                            // read menu.menuName
                            menuMenuName = menu.getMenuName();
                        }
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, menuMenuName);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, menuSelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): menu
        flag 1 (0x2L): menu.selected
        flag 2 (0x4L): null
    flag mapping end*/
}
