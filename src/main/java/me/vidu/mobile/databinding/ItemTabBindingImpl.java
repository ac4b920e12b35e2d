/*
 * Binds a tab item: the icon image, the icon's horizontal scale and an unread-count label are
 * filled from a MainTab held in mTab. setTab registers the tab for property callbacks, and
 * onFieldChange turns those callbacks into bits in mDirtyFlags. executeBindings takes and clears
 * those bits under the object lock and refreshes only the views whose masks they hit. Index and
 * adapter are only stored by their setters and request no rebind, and the constructor ends with
 * invalidateAll so the first pass runs with the full-rebind bit 0x20 set.
 */
package me.vidu.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.util.ViewUtil;

public class ItemTabBindingImpl extends ItemTabBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final me.vidu.mobile.view.base.CustomTextView mboundView2;

    public ItemTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three binding slots: the root at 0, the icon at 1 and the label at 2, found with both
        // the include and id tables null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields; slot 0 is the one setTab uses for the
        // tab.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            );
        this.iconView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (me.vidu.mobile.view.base.CustomTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x20 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-rebind bit; every mask in executeBindings contains it, so the
                // icon, scale and label updates all run on the next pass.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own dirty bits are checked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an unknown id so the caller can tell the variable was not taken; a
        // value of the wrong type fails the cast with ClassCastException.
        if (12 == variableId) {
            setTab((me.vidu.mobile.bean.tab.MainTab) variable);
        }
        else if (11 == variableId) {
            setIndex((java.lang.Integer) variable);
        }
        else if (2 == variableId) {
            setAdapter((me.vidu.mobile.adapter.base.BaseAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTab(@Nullable me.vidu.mobile.bean.tab.MainTab Tab) {
        // Registering before storing makes later property changes of this tab come back through
        // onFieldChange with localFieldId 0; passing null drops the previous registration.
        updateRegistration(0, Tab);
        this.mTab = Tab;
        synchronized(this) {
            // 0x1 is in both read masks, so a new tab refreshes both the icon and the label.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setIndex(@Nullable java.lang.Integer Index) {
        // Only stored: no dirty bit is set and no rebind is requested, here or in setAdapter.
        this.mTabIndex = Index;
    }
    public void setAdapter(@Nullable me.vidu.mobile.adapter.base.BaseAdapter Adapter) {
        this.mAdapter = Adapter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTab((me.vidu.mobile.bean.tab.MainTab) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTab(me.vidu.mobile.bean.tab.MainTab Tab, int fieldId) {
        // fieldId 0 means all properties changed, so the whole tab bit is set; 19 sets 0x8, which
        // only the icon mask 0x29 contains, and 29 sets 0x10, which only the label mask 0x31
        // contains. Returning true asks the base class to rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock so that changes arriving while views are updated set
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.vidu.mobile.bean.tab.MainTab tab = mTab;
        float iconScaleX = 0.0f;
        java.lang.String tabUnreadCountText = null;
        int tabUnreadCountVisibility = 0;
        android.graphics.drawable.Drawable tabShowImg = null;

        // Example: a callback with fieldId 29 leaves dirtyFlags at 0x10; 0x10 & 0x29 is 0, so the
        // icon is not read again, while 0x10 & 0x31 is set, so the text and visibility are
        // recomputed.
        if ((dirtyFlags & 0x39L) != 0) {
                if ((dirtyFlags & 0x29L) != 0) {
                    // read tab.selected
                    boolean tabIsSelected = (tab != null) ? tab.isSelected() : false;
                    // With a null tab the drawable stays null, so the icon image is cleared.
                    if (tab != null) {
                        // read tab.getShowImg(tab.selected)
                        tabShowImg = tab.getShowImg(tabIsSelected);
                    }
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    // read tab.unreadCount
                    int tabUnreadCount = (tab != null) ? tab.getUnreadCount() : 0;
                    boolean tabUnreadCountIsZero = tabUnreadCount == 0;
                    if(tabUnreadCountIsZero) {
                            // These bits are set only in the local copy and no later mask in this
                            // method reads them.
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                    if (tab != null) {
                        // read tab.getUnreadCountText(tab.unreadCount)
                        tabUnreadCountText = tab.getUnreadCountText(tabUnreadCount);
                    }
                    // read tab.unreadCount == 0 ? View.GONE : View.VISIBLE
                    if (tabUnreadCountIsZero) {
                        // Otherwise the visibility stays 0, which is View.VISIBLE, so a count of 5
                        // shows the label and a count of 0 hides it.
                        tabUnreadCountVisibility = View.GONE;
                    }
                }
        }
        // the icon's horizontal scale is only applied on a full rebind
        if ((dirtyFlags & 0x20L) != 0) {
                iconScaleX = ViewUtil.INSTANCE.getLayoutDirection();
        }

        if ((dirtyFlags & 0x31L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, tabUnreadCountText);
                this.mboundView2.setVisibility(tabUnreadCountVisibility);
        }
        if ((dirtyFlags & 0x29L) != 0) {
                androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, tabShowImg);
        }
        if ((dirtyFlags & 0x20L) != 0) {
                // setScaleX exists from API 11, so builds below that skip the scale.
                if (getBuildSdkInt() >= 11) {
                        this.iconView.setScaleX(iconScaleX);
                }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
