/*
 * Builds the match recruiting binding from an inflated view tree. A static table maps each view id
 * to a slot, mapBindings walks the tree once to fill a 69-element array, and the private
 * constructor casts slot 0 to the root ConstraintLayout and slots 1 to 68 to the typed views it
 * forwards to ActivityMatchRecruitingBinding. Beyond that, the rebind cycle comes down to one
 * dirty flag: invalidateAll sets it and schedules a rebind, hasPendingBindings reads it, and
 * executeBindings clears it without writing to any view. All three use mDirtyFlags under this
 * object's lock.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityMatchRecruitingBindingImpl extends ActivityMatchRecruitingBinding  {

    /**
     * Null, so mapBindings gets no description of included layouts to expand.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled once in the static block before any instance exists, and only read afterwards, by
     * each construction.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    // view id -> index in the bindings array
    static {
        // Slots run from 1 to 68 and each is used exactly once; slot 0 is left out because
        // mapBindings puts the root there. The order of the put calls does not matter, but if a
        // slot number changes, the matching cast in the private constructor must change with it.
        sViewsWithIds.put(2131362796, 1);
        sViewsWithIds.put(2131362760, 2);
        sViewsWithIds.put(2131361948, 3);
        sViewsWithIds.put(2131361959, 4);
        sViewsWithIds.put(2131362415, 5);
        sViewsWithIds.put(2131362532, 6);
        sViewsWithIds.put(2131362531, 7);
        sViewsWithIds.put(2131363013, 8);
        sViewsWithIds.put(2131363012, 9);
        sViewsWithIds.put(2131362534, 10);
        sViewsWithIds.put(2131362533, 11);
        sViewsWithIds.put(2131362425, 12);
        sViewsWithIds.put(2131362424, 13);
        sViewsWithIds.put(2131362081, 14);
        sViewsWithIds.put(2131362083, 15);
        sViewsWithIds.put(2131362082, 16);
        sViewsWithIds.put(2131362882, 17);
        sViewsWithIds.put(2131362076, 18);
        sViewsWithIds.put(2131362467, 19);
        sViewsWithIds.put(2131362077, 20);
        sViewsWithIds.put(2131362446, 21);
        sViewsWithIds.put(2131362078, 22);
        sViewsWithIds.put(2131362079, 23);
        sViewsWithIds.put(2131362080, 24);
        sViewsWithIds.put(2131362282, 25);
        sViewsWithIds.put(2131362284, 26);
        sViewsWithIds.put(2131362283, 27);
        sViewsWithIds.put(2131362337, 28);
        sViewsWithIds.put(2131362336, 29);
        sViewsWithIds.put(2131362339, 30);
        sViewsWithIds.put(2131362338, 31);
        sViewsWithIds.put(2131362341, 32);
        sViewsWithIds.put(2131362340, 33);
        sViewsWithIds.put(2131362280, 34);
        sViewsWithIds.put(2131362281, 35);
        sViewsWithIds.put(2131362419, 36);
        sViewsWithIds.put(2131362423, 37);
        sViewsWithIds.put(2131362420, 38);
        sViewsWithIds.put(2131362422, 39);
        sViewsWithIds.put(2131362421, 40);
        sViewsWithIds.put(2131362597, 41);
        sViewsWithIds.put(2131362414, 42);
        sViewsWithIds.put(2131362536, 43);
        sViewsWithIds.put(2131362535, 44);
        sViewsWithIds.put(2131362329, 45);
        sViewsWithIds.put(2131362596, 46);
        sViewsWithIds.put(2131362328, 47);
        sViewsWithIds.put(2131362538, 48);
        sViewsWithIds.put(2131362537, 49);
        sViewsWithIds.put(2131361942, 50);
        sViewsWithIds.put(2131362583, 51);
        sViewsWithIds.put(2131361938, 52);
        sViewsWithIds.put(2131362474, 53);
        sViewsWithIds.put(2131361939, 54);
        sViewsWithIds.put(2131362094, 55);
        sViewsWithIds.put(2131361940, 56);
        sViewsWithIds.put(2131361941, 57);
        sViewsWithIds.put(2131362540, 58);
        sViewsWithIds.put(2131362539, 59);
        sViewsWithIds.put(2131362697, 60);
        sViewsWithIds.put(2131362234, 61);
        sViewsWithIds.put(2131362692, 62);
        sViewsWithIds.put(2131362693, 63);
        sViewsWithIds.put(2131362694, 64);
        sViewsWithIds.put(2131362695, 65);
        sViewsWithIds.put(2131362819, 66);
        sViewsWithIds.put(2131362696, 67);
        sViewsWithIds.put(2131362755, 68);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Entry point for a root view already inflated from this layout: 69 is the array size, one
     * slot for the root plus the 68 table entries, and the filled array goes straight to the
     * private constructor.
     */
    public ActivityMatchRecruitingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 69, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type its base field expects. A view of another class at that id
     * throws ClassCastException here, and an id not found in the tree leaves its slot null, which
     * then becomes a null field.
     */
    private ActivityMatchRecruitingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields are registered, which is why onFieldChange never
        // has anything to react to.
        super(bindingComponent, root, 0
            , (me.vidu.mobile.view.base.CustomTextView) bindings[52]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[54]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[56]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[57]
            , (me.vidu.mobile.view.base.GradientColorTextView) bindings[50]
            , (me.vidu.mobile.view.base.GradientColorTextView) bindings[3]
            , (me.vidu.mobile.view.base.GradientColorTextView) bindings[4]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[18]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[20]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[22]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[23]
            , (android.view.View) bindings[24]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (me.vidu.mobile.view.base.GradientColorTextView) bindings[15]
            , (android.widget.ImageView) bindings[55]
            , (android.widget.ImageView) bindings[61]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[34]
            , (android.view.View) bindings[35]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[27]
            , (me.vidu.mobile.view.base.GradientColorTextView) bindings[26]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[47]
            , (me.vidu.mobile.view.base.GradientColorTextView) bindings[45]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[29]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[28]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[31]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[30]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[33]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[32]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[42]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[5]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[38]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[40]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[39]
            , (me.vidu.mobile.view.base.GradientColorTextView) bindings[37]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[13]
            , (me.vidu.mobile.view.base.GradientColorTextView) bindings[12]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[44]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
            , (android.widget.ImageView) bindings[49]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[48]
            , (android.widget.ImageView) bindings[59]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[58]
            , (android.widget.ImageView) bindings[51]
            , (com.google.android.exoplayer2.ui.StyledPlayerView) bindings[46]
            , (androidx.recyclerview.widget.RecyclerView) bindings[41]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[62]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[63]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[64]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[65]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[67]
            , (me.vidu.mobile.view.base.GradientColorTextView) bindings[60]
            , (androidx.recyclerview.widget.RecyclerView) bindings[68]
            , (android.widget.ImageView) bindings[2]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[1]
            , (android.widget.ImageView) bindings[66]
            , (android.widget.ImageView) bindings[17]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[9]
            , (me.vidu.mobile.view.base.GradientColorTextView) bindings[8]
            );
        // Slot 0 is the root ConstraintLayout; it is kept privately and is not exposed as a public
        // field.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root view once mapBindings has filled its slot.
        this.mboundView0.setTag(null);
        // Attaches this binding to root, so that the binding can later be found again from the
        // view.
        setRootTag(root);
        // Called last, after every field is set, so the scheduled pass sees a complete binding; it
        // also replaces the all-ones starting value of mDirtyFlags with 0x1.
        invalidateAll();
    }

    /**
     * Marks the binding dirty with the single bit 0x1 while holding the lock, then calls
     * requestRebind after releasing it; requestRebind has the base class schedule a pass that ends
     * in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock the writers use. For example, right after the constructor
     * the flag is 0x1, so this returns true until the scheduled executeBindings sets it to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and returns true for every variableId and value, null included.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false for any field, so a field change never marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flag under the lock and writes to no view; afterwards hasPendingBindings
     * returns false until the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
