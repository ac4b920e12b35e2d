/*
 * Shows one CallStatisticsTab as a text label whose text, background and text color follow the
 * tab's name and selected state. The tab is observed in slot 0: a whole-object change sets bit
 * 0x1, a change to field 19 sets bit 0x2, and bit 0x4 is a full invalidation. executeBindings
 * re-reads the name only under 0x1 or 0x4, but re-reads the selected state and recomputes the
 * color and background under any bit. The divider is held only as a reference and no value is
 * bound to it.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.R;
import me.vidu.mobile.view.base.CustomTextView;

public class ItemCallStatisticsTabBindingImpl extends ItemCallStatisticsTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The divider is found by id at index 2; the array of 3 holds the root at 0, the label at
        // 1 and the divider.
        sViewsWithIds.put(R.id.divider, 2);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final CustomTextView mboundView1;

    public ItemCallStatisticsTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCallStatisticsTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // mboundView1 is the label that every binding in this class writes to.
        this.mboundView1 = (CustomTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x5 and the 0x7 masks, so a full refresh rewrites the name
                // as well as the selection styling.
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
            setStatisticsTab((me.vidu.mobile.bean.tab.CallStatisticsTab) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStatisticsTab(@Nullable me.vidu.mobile.bean.tab.CallStatisticsTab StatisticsTab) {
        // Registering the tab in slot 0 routes its property changes to onTabChanged.
        updateRegistration(0, StatisticsTab);
        this.statisticsTab = StatisticsTab;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTabChanged((me.vidu.mobile.bean.tab.CallStatisticsTab) object, fieldId);
        }
        return false;
    }
    // field 0 is the whole tab, field 19 its selected state
    private boolean onTabChanged(me.vidu.mobile.bean.tab.CallStatisticsTab Object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 19) {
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
        boolean tabSelected1 = false;
        java.lang.String tabName = null;
        me.vidu.mobile.bean.tab.CallStatisticsTab tab = statisticsTab;
        android.graphics.drawable.Drawable tabSelectedDrawableBgCallStatisticsTabMboundView1AndroidDrawableNull = null;
        int tabSelectedMboundView1AndroidColorGrayAndroidColorWhite = 0;

        if ((dirtyFlags & 0x7L) != 0) {


            // The name is read only under 0x1 or 0x4.
            if ((dirtyFlags & 0x5L) != 0) {

                    if (tab != null) {
                        // read tab.name
                        tabName = tab.getName();
                    }
            }

                // The selected state is read on every pass; a null tab counts as unselected,
                // giving white text and a null background.
                if (tab != null) {
                    // read tab.selected
                    tabSelected1 = tab.isSelected();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(tabSelected1) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read tab.selected ? selected text color : @android:color/white
                tabSelectedMboundView1AndroidColorGrayAndroidColorWhite = getColorFromResource(mboundView1, (tabSelected1) ? 2131099703 : android.R.color.white);

                // read tab.selected ? selected background : null
                tabSelectedDrawableBgCallStatisticsTabMboundView1AndroidDrawableNull = ((tabSelected1) ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), 2131230863) : null);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, tabName);
        }
        // Background and text color are written together, so both always reflect the same selected
        // value.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, tabSelectedDrawableBgCallStatisticsTabMboundView1AndroidDrawableNull);
            this.mboundView1.setTextColor(tabSelectedMboundView1AndroidColorGrayAndroidColorWhite);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
