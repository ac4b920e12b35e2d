/*
 * Shows one ChatPrice option: its title, its locked reason and that reason's visibility, the
 * star's visibility, whether the row is clickable, and whether its radio button is enabled and
 * checked. setChatPrice or setVariable stores the item and observes it in slot 0, and change
 * notices then set bits in mDirtyFlags. executeBindings consumes those bits to choose which views
 * to rewrite: 0x1 marks the whole item, 0x2 marks only property 19, and 0x4 is the full pass
 * forced by invalidateAll. A property 19 notice refreshes only the checked state.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemChatPriceBindingImpl extends ItemChatPriceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no id table, all five views come only from what mapBindings finds under the root.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.RadioButton mboundView4;

    public ItemChatPriceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 sizes the bindings array; indices 0 to 4 are cast below, and index 4 is the
        // RadioButton, which has no public field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemChatPriceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the base constructor: index 3 is reasonView, 1 is starView and
        // 2 is titleView. The 1 means one observed field, the ChatPrice in slot 0.
        super(bindingComponent, root, 1
            , (me.vidu.mobile.view.base.CustomTextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[2]
            );
        this.reasonView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.RadioButton) bindings[4];
        this.mboundView4.setTag(null);
        this.starView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies inside both the 0x5 and 0x7 masks, so every view is rewritten on
                // the next pass.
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
            setChatPrice((me.vidu.mobile.bean.settings.ChatPrice) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChatPrice(@Nullable me.vidu.mobile.bean.settings.ChatPrice ChatPrice) {
        updateRegistration(0, ChatPrice);
        this.mChatPrice = ChatPrice;
        synchronized(this) {
            // A new item sets bit 0x1, which passes both masks, so every view is refreshed, not
            // only the checked state.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChatChatPrice((me.vidu.mobile.bean.settings.ChatPrice) object, fieldId);
        }
        return false;
    }
    private boolean onChatChatPrice(me.vidu.mobile.bean.settings.ChatPrice ChatPrice, int fieldId) {
        // fieldId 0 marks the whole item stale through 0x1, and 19 marks only the selection
        // through 0x2; any other id returns false and no rebind is requested.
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
        java.lang.String chatPriceLockedReason = null;
        java.lang.String chatPriceTitle = null;
        boolean chatPriceSelected = false;
        int chatPriceShowReason = 0;
        boolean notChatPriceLocked = false;
        boolean chatPriceLocked = false;
        int chatPriceShowStar = 0;
        me.vidu.mobile.bean.settings.ChatPrice chatPrice = mChatPrice;

        // Example: a property 19 notice leaves the flags at 0x2. Since 0x2 & 0x7 is nonzero but
        // 0x2 & 0x5 is zero, only isSelected is read again and setChecked runs, while the title,
        // reason, star and lock state keep their last values.
        if ((dirtyFlags & 0x7L) != 0) {


            // With a null chatPrice the locals keep their defaults: null texts, visibilities of 0
            // (Android's VISIBLE) and locked false, so the row stays clickable and the button
            // enabled.
            if ((dirtyFlags & 0x5L) != 0) {

                    if (chatPrice != null) {
                        // read chatPrice.showReason
                        chatPriceShowReason = chatPrice.isShowReason();
                        // read chatPrice.lockedReason
                        chatPriceLockedReason = chatPrice.getLockedReason();
                        // read chatPrice.showStar
                        chatPriceShowStar = chatPrice.isShowStar();
                        // read chatPrice.locked
                        chatPriceLocked = chatPrice.getLocked();
                        // read chatPrice.title
                        chatPriceTitle = chatPrice.getTitle();
                    }


                    // read !chatPrice.locked
                    notChatPriceLocked = !chatPriceLocked;
            }

            // selected is read outside the 0x5 block so that bit 0x2 alone can still refresh it; a
            // null item leaves it false.
            if (chatPrice != null) {
                // read chatPrice.selected
                chatPriceSelected = chatPrice.isSelected();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reasonView, chatPriceLockedReason);
            this.reasonView.setVisibility(chatPriceShowReason);
            // A locked item makes the row unclickable and disables the radio button at once,
            // because both take the negated locked flag.
            this.mboundView0.setClickable(notChatPriceLocked);
            this.mboundView4.setEnabled(notChatPriceLocked);
            this.starView.setVisibility(chatPriceShowStar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, chatPriceTitle);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // This runs for any dirty bit, so the checked state is updated on full passes and on
            // selection-only changes alike.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, chatPriceSelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chatPrice
        flag 1 (0x2L): chatPrice property 19
        flag 2 (0x4L): null
    flag mapping end*/
}
