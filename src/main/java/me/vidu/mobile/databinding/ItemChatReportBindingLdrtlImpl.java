/*
 * Binds a ChatReportDay to a daily chat-report layout and sends taps on six views to a
 * ChatReportFragment. The two setters record the new variable, set a dirty bit while holding the
 * object's lock and schedule a rebind. executeBindings then takes a snapshot of the bits, clears
 * them, builds the point, coin, rate and violation-count strings, and writes them when a day
 * change or full invalidate is pending. Six listeners, each tagged with a source id, are created
 * once and attached only on a full invalidate. On a click, _internalCallbackOnClick reads the
 * current fragment and day and dispatches on that id.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.BindingClickListener;

import java.util.List;

import me.vidu.mobile.bean.record.Violation;
import me.vidu.mobile.view.base.CustomTextView;

/**
 * Acts as the ClickCallback for its own six BindingClickListener objects; the text and footer view
 * fields it writes come from ItemChatReportBinding.
 */
public class ItemChatReportBindingLdrtlImpl extends ItemChatReportBinding implements BindingClickListener.ClickCallback {

    /**
     * No included layouts are declared, so null is passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-only views with no expressions, given slots 16 to 25 after the 16 tagged views in
        // slots 0 to 15; together they account for the 26 slots requested from mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(me.vidu.mobile.R.id.answerTitleText, 16);
        sViewsWithIds.put(me.vidu.mobile.R.id.rewardTitleText, 17);
        sViewsWithIds.put(me.vidu.mobile.R.id.categoryTwoRuleLayout, 18);
        sViewsWithIds.put(me.vidu.mobile.R.id.categoryTwoTitleText, 19);
        sViewsWithIds.put(me.vidu.mobile.R.id.violationFooterArrow, 20);
        sViewsWithIds.put(me.vidu.mobile.R.id.violationFooterHintText, 21);
        sViewsWithIds.put(me.vidu.mobile.R.id.categoryOneRuleLayout, 22);
        sViewsWithIds.put(me.vidu.mobile.R.id.categoryOneTitleText, 23);
        sViewsWithIds.put(me.vidu.mobile.R.id.categoryThreeLayout, 24);
        sViewsWithIds.put(me.vidu.mobile.R.id.categoryThreeTitleText, 25);
    }
    // 0x1: day, 0x2: fragment, 0x4: all views
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * The image views in slots 1, 3 and 5 are used only for clicks, while the text views in slots
     * 2 and 4 display the answer rate and the face rate.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final CustomTextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final CustomTextView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    /**
     * Listeners are final and created once, so they need attaching only on a full invalidate; the
     * digits in a field name say nothing about the source id it holds.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    /**
     * mapBindings gathers the views under root into a 26-slot array, with sViewsWithIds placing
     * the id-only views, and the private constructor reads its fields from it.
     */
    public ItemChatReportBindingLdrtlImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ItemChatReportBindingLdrtlImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, consistent with onFieldChange always returning false; views
        // go to the superclass in its parameter order, so the slot indexes look shuffled.
        super(bindingComponent, root, 0
            , (me.vidu.mobile.view.base.CustomTextView) bindings[16]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[18]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[13]
            , (android.widget.LinearLayout) bindings[23]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[12]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[22]
            , (android.view.View) bindings[19]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[17]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[15]
            , (android.widget.LinearLayout) bindings[25]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[14]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[24]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[10]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[20]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[7]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[8]
            );
        // The 16 views located through tags in slots 0 to 15 have those tags cleared once stored
        // in fields.
        this.deductionCoinsText.setTag(null);
        this.deductionPointsText.setTag(null);
        this.finalCoinsText.setTag(null);
        this.finalPointsText.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (CustomTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (CustomTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.totalCoinsText.setTag(null);
        this.totalPointsText.setTag(null);
        this.violationCoinsText.setTag(null);
        this.violationFooter.setTag(null);
        this.violationText.setTag(null);
        this.violationPointsText.setTag(null);
        // Records this binding on the root view so the binding can be found from that view later.
        setRootTag(root);
        // listeners
        mCallback10 = new BindingClickListener(this, 6);
        // Source ids here: mCallback13 is 1, mCallback11 is 2, mCallback8 is 3, mCallback7 is 4,
        // mCallback12 is 5 and mCallback10 is 6. After attachment the slot 1, 3 and 5 image views
        // give ids 1, 2 and 3, the violation footer 4, total points 5 and total coins 6.
        mCallback11 = new BindingClickListener(this, 2);
        mCallback12 = new BindingClickListener(this, 5);
        mCallback13 = new BindingClickListener(this, 1);
        mCallback7 = new BindingClickListener(this, 4);
        mCallback8 = new BindingClickListener(this, 3);
        // Overwrites the starting -1 with 0x4 alone, so the first pass sets every text and every
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment is enough here, since 0x4 alone passes both the 0x5 checks and the
                // 0x4 check in executeBindings.
                mDirtyFlags = 0x4L;
        }
        // Requests a later executeBindings rather than binding at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any bit remains, the fragment bit 0x2 included, until
        // executeBindings resets the field.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 12 for the day and 9 for the fragment; other ids return false with
     * no change, and a mistyped value throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setDay((me.vidu.mobile.bean.record.ChatReportDay) variable);
        }
        else if (9 == variableId) {
            setFragment((me.vidu.mobile.ui.fragment.record.ChatReportFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Keeps the day in the inherited field, sets bit 0x1 under the lock and schedules a rebind, so
     * the views update only on the next executeBindings. Passing null is allowed and makes every
     * figure read 0.
     */
    public void setDay(@Nullable me.vidu.mobile.bean.record.ChatReportDay Day) {
        this.mReportDay = Day;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * executeBindings has no block keyed to 0x2 because no view displays the fragment; clicks read
     * mFragment when they happen, so the new value applies to the next click directly.
     */
    public void setFragment(@Nullable me.vidu.mobile.ui.fragment.record.ChatReportFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, the local field count being 0, so there is never a
     * field change to report.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under one lock means a setter called mid-pass sets new
        // bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Captured once so that all the figures below come from one object even if setDay runs
        // meanwhile.
        me.vidu.mobile.bean.record.ChatReportDay day = mReportDay;
        int dayTotalPoints = 0;
        int dayDeductionPoints = 0;
        int dayViolationPoints = 0;
        int dayFinalCoins = 0;
        int dayViolationCoins = 0;
        int dayAnswerRate = 0;
        int dayFinalPoints = 0;
        int dayDeductionCoins = 0;
        int dayTotalCoins = 0;
        int dayFaceRate = 0;
        List<Violation> dayViolationList = null;
        java.lang.String dayTotalPointsString = null;
        java.lang.String dayDeductionPointsString = null;
        java.lang.String dayViolationPointsString = null;
        java.lang.String dayFinalCoinsString = null;
        java.lang.String dayViolationCoinsString = null;
        java.lang.String dayFinalPointsString = null;
        java.lang.String dayDeductionCoinsString = null;
        java.lang.String dayTotalCoinsString = null;
        java.lang.String dayViolationCountString = null;
        java.lang.String dayAnswerRatePercent = null;
        java.lang.String dayFaceRatePercent = null;
        java.lang.String dayAnswerRateText = null;
        java.lang.String dayFaceRateText = null;
        boolean dayAnswerRateIsInt1 = false;
        boolean dayFaceRateIsInt1 = false;

        // Runs for a new day (0x1) or a full invalidate (0x4). A null day leaves the counters at
        // 0, producing texts like 0 Points and 0 Coins.
        if ((dirtyFlags & 0x5L) != 0) {
                if(day != null) {
                    // read day.totalPoints
                    dayTotalPoints = day.getTotalPoints();
                    // read day.deductionPoints
                    dayDeductionPoints = day.getDeductionPoints();
                    // read day.violationPoints
                    dayViolationPoints = day.getViolationPoints();
                    // read day.finalCoins
                    dayFinalCoins = day.getFinalCoins();
                    // read day.violationCoins
                    dayViolationCoins = day.getViolationCoins();
                    // read day.answerRate
                    dayAnswerRate = day.getAnswerRate();
                    // read day.finalPoints
                    dayFinalPoints = day.getFinalPoints();
                    // read day.deductionCoins
                    dayDeductionCoins = day.getDeductionCoins();
                    // read day.totalCoins
                    dayTotalCoins = day.getTotalCoins();
                    // read day.faceRate
                    dayFaceRate = day.getFaceRate();
                    // read day.violationList
                    dayViolationList = day.getViolationList();
                }

                    // read (day.totalPoints) + (" Points")
                    dayTotalPointsString = (dayTotalPoints) + (" Points");
                    // read (day.deductionPoints) + (" Points")
                    dayDeductionPointsString = (dayDeductionPoints) + (" Points");
                    // read (day.violationPoints) + (" Points")
                    dayViolationPointsString = (dayViolationPoints) + (" Points");
                    // read (day.finalCoins) + (" Coins")
                    dayFinalCoinsString = (dayFinalCoins) + (" Coins");
                    // read (day.violationCoins) + (" Coins")
                    dayViolationCoinsString = (dayViolationCoins) + (" Coins");
                    // read (day.answerRate) == (-1)
                    dayAnswerRateIsInt1 = (dayAnswerRate) == (-1);
                    // read (day.finalPoints) + (" Points")
                    dayFinalPointsString = (dayFinalPoints) + (" Points");
                    // read (day.deductionCoins) + (" Coins")
                    dayDeductionCoinsString = (dayDeductionCoins) + (" Coins");
                    // read (day.totalCoins) + (" Coins")
                    dayTotalCoinsString = (dayTotalCoins) + (" Coins");
                    // read (day.faceRate) == (-1)
                    dayFaceRateIsInt1 = (dayFaceRate) == (-1);
                // Bits 0x8, 0x10, 0x20 and 0x40 live only in this local copy: 0x40 or 0x20 marks
                // answerRate as -1 or a real value, and 0x10 or 0x8 does the same for faceRate.
                if((dirtyFlags & 0x5L) != 0) {
                    if(dayAnswerRateIsInt1) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(dayFaceRateIsInt1) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                    // read String.valueOf(day.violationList != null ? day.violationList.size() : 0)
                    dayViolationCountString = java.lang.String.valueOf((dayViolationList) != null ? (dayViolationList).size() : 0);
        }

        // A percent string exists only for a real rate, so an answerRate of 42 gives 42%; for -1
        // it stays null and is unused because -- is chosen.
        if ((dirtyFlags & 0x20L) != 0) {
            dayAnswerRatePercent = (dayAnswerRate) + ("%");
        }
        // faceRate follows the same rule, with 0x8 set only when the rate is not -1.
        if ((dirtyFlags & 0x8L) != 0) {
            dayFaceRatePercent = (dayFaceRate) + ("%");
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // a rate of -1 is shown as "--"
            dayAnswerRateText = ((dayAnswerRateIsInt1) ? ("--") : (dayAnswerRatePercent));
            // A faceRate of -1 shows --; any other value, 0 from a null day included, shows its
            // percent string.
            dayFaceRateText = ((dayFaceRateIsInt1) ? ("--") : (dayFaceRatePercent));
        }

        // All eleven texts are written together; the violation text shows the list size, for
        // example 2 for two entries, or 0 for a null list.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.deductionCoinsText, dayDeductionCoinsString);
            TextViewBindingAdapter.setText(this.deductionPointsText, dayDeductionPointsString);
            TextViewBindingAdapter.setText(this.finalCoinsText, dayFinalCoinsString);
            TextViewBindingAdapter.setText(this.finalPointsText, dayFinalPointsString);
            TextViewBindingAdapter.setText(this.mboundView2, dayAnswerRateText);
            TextViewBindingAdapter.setText(this.mboundView4, dayFaceRateText);
            TextViewBindingAdapter.setText(this.totalCoinsText, dayTotalCoinsString);
            TextViewBindingAdapter.setText(this.totalPointsText, dayTotalPointsString);
            TextViewBindingAdapter.setText(this.violationCoinsText, dayViolationCoinsString);
            TextViewBindingAdapter.setText(this.violationText, dayViolationCountString);
            TextViewBindingAdapter.setText(this.violationPointsText, dayViolationPointsString);
        }
        // Listeners are fixed objects, so they are attached only on a full invalidate and left
        // alone on day or fragment changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback13);
            this.mboundView3.setOnClickListener(mCallback11);
            this.mboundView5.setOnClickListener(mCallback8);
            this.totalCoinsText.setOnClickListener(mCallback10);
            this.totalPointsText.setOnClickListener(mCallback12);
            this.violationFooter.setOnClickListener(mCallback7);
        }
    }

    /**
     * Dispatches on sourceId after copying fragment and day into locals; every case skips its call
     * when a needed value is null, so early clicks do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        me.vidu.mobile.ui.fragment.record.ChatReportFragment fragment = mFragment;
        // day
        me.vidu.mobile.bean.record.ChatReportDay day = mReportDay;

        switch(sourceId) {
            // Ids 1 and 2 each call openFaq with a string loaded from a resource whose id is
            // written as a number; only the resource differs between them.
            case 1: {
                if (fragment != null && getRoot().getContext() != null) {
                    getRoot().getContext().getString(2131886399);
                    fragment.openFaq(getRoot().getContext().getString(2131886399));
                }
                break;
            }
            case 2: {
                if (fragment != null && getRoot().getContext() != null) {
                    getRoot().getContext().getString(2131886405);
                    fragment.openFaq(getRoot().getContext().getString(2131886405));
                }
                break;
            }
            // Id 3 depends only on the fragment and works even with no day set.
            case 3: {
                if (fragment != null) {
                    // fragment.openCallRules()
                    fragment.openCallRules();
                }
                break;
            }
            // Id 4 hands over the violation list exactly as returned, with no fallback for a null
            // list.
            case 4: {
                if (fragment != null && day != null) {
                    // fragment.showViolations(day.getViolationList())
                    fragment.showViolations(day.getViolationList());
                }
                break;
            }
            // Ids 5 (total points) and 6 (total coins) pass the day's current date to the
            // fragment, opening the match record and the day record respectively.
            case 5: {
                if (fragment != null && day != null) {
                    // fragment.openMatchRecord(day.getCurrentDate())
                    fragment.openMatchRecord(day.getCurrentDate());
                }
                break;
            }
            case 6: {
                if (fragment != null && day != null) {
                    // fragment.openDayRecord(day.getCurrentDate())
                    fragment.openDayRecord(day.getCurrentDate());
                }
                break;
            }
            // Any other id is ignored.
            default:
                break;
        }
    }
}
