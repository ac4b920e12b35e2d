/*
 * Binds a ChatPrice to a price option row with the same view indices, dirty bits and update rules
 * as ItemChatPriceBindingImpl. The item enters through setChatPrice or setVariable and is observed
 * in slot 0, and its change notices set bits in mDirtyFlags. executeBindings then reads and clears
 * those bits and rewrites the title, reason, star, clickability and radio button state
 * accordingly. invalidateAll in the constructor guarantees a first full pass.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.Nullable;

public class ItemChatPriceBindingLdrtlImpl extends ItemChatPriceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No id table is given, so mapBindings supplies all five views from the root alone.
        sViewsWithIds = null;
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @androidx.annotation.NonNull
    private final android.widget.RadioButton mboundView4;

    public ItemChatPriceBindingLdrtlImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The bindings array holds five entries, 0 to 4, each cast in the private constructor
        // below; index 4 is the RadioButton kept only in mboundView4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemChatPriceBindingLdrtlImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 3 goes to reasonView, 1 to starView and 2 to titleView, following the base
        // constructor's parameter order; one local field, slot 0, is observed.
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
                // 0x4 passes both the 0x5 and 0x7 tests, so the pass it triggers rewrites every
                // view.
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 12 is the only one handled; any other id reports false.
        if (12 == variableId) {
            setChatPrice((me.vidu.mobile.bean.settings.ChatPrice) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChatPrice(@androidx.annotation.Nullable me.vidu.mobile.bean.settings.ChatPrice ChatPrice) {
        // Observing the item in slot 0 makes its notices arrive at onFieldChange case 0, which
        // forwards them to onChatChatPrice.
        updateRegistration(0, ChatPrice);
        this.mChatPrice = ChatPrice;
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
                return onChatChatPrice((me.vidu.mobile.bean.settings.ChatPrice) object, fieldId);
        }
        return false;
    }
    private boolean onChatChatPrice(me.vidu.mobile.bean.settings.ChatPrice ChatPrice, int fieldId) {
        // A fieldId of 0 sets 0x1 and refreshes everything, while 19 sets 0x2 and refreshes only
        // the checked state; any other id is ignored and returns false.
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
            // The flags are taken and zeroed under the lock, so bits set by notices during this
            // pass trigger another pass later.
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

        // Example: after setChatPrice the flags are 0x1, and both 0x1 & 0x7 and 0x1 & 0x5 are
        // nonzero, so all getters are called and every view is rewritten.
        if ((dirtyFlags & 0x7L) != 0) {


            // A null chatPrice gives null texts, visibility 0 (Android's VISIBLE) and an unlocked
            // state, so the row is clickable and the button enabled.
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

            // The selection is read under the wider 0x7 mask so that a property 19 notice (0x2)
            // still reaches it; with no item it stays false.
            if (chatPrice != null) {
                // read chatPrice.selected
                chatPriceSelected = chatPrice.isSelected();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reasonView, chatPriceLockedReason);
            this.reasonView.setVisibility(chatPriceShowReason);
            // The row's clickability and the button's enabled state both follow !locked, so they
            // always agree.
            this.mboundView0.setClickable(notChatPriceLocked);
            this.mboundView4.setEnabled(notChatPriceLocked);
            this.starView.setVisibility(chatPriceShowStar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, chatPriceTitle);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // setChecked runs on every pass with any bit set, including selection-only passes
            // where the other views are skipped.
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
