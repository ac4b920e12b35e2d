/*
 * Fills a daily chat-report layout from a ChatReportDay and turns taps on six of its views into
 * calls on a ChatReportFragment. setDay and setFragment store the variable, set a dirty bit under
 * the object's lock and schedule a rebind. executeBindings later takes and clears those bits,
 * formats the points, coins, rates and violation count into strings, and writes them when a new
 * day or a full invalidate is pending. The click listeners are built once in the constructor, each
 * with a source id, and attached only on a full invalidate. _internalCallbackOnClick switches on
 * that id and reads the current fragment and day at click time, so a changed variable needs no
 * rebind to affect clicks.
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
 * Implements ClickCallback so the six BindingClickListener objects made in the constructor can
 * route clicks back here with their source id; view fields such as totalPointsText and
 * violationFooter are inherited from ItemChatReportBinding.
 */
public class ItemChatReportBindingImpl extends ItemChatReportBinding implements BindingClickListener.ClickCallback {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression, each put in a fixed slot of the
        // bindings array; slots 16 to 25 come after the 16 tagged views in slots 0 to 15, which is
        // why mapBindings is asked for 26 slots.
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
     * The image views in slots 1, 3 and 5 serve only as click targets, while the text views in
     * slots 2 and 4 show the answer rate and the face rate.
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
     * Each listener is final and made once, so executeBindings only has to attach them on a full
     * invalidate; the number in a field name is not the source id it carries.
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
     * mapBindings collects the views under root into a 26-slot array, using sViewsWithIds for the
     * id-only views, and the private constructor takes its fields from that array.
     */
    public ItemChatReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ItemChatReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count, matching onFieldChange, and hands over views in the
        // superclass's parameter order, which is why the slot numbers are not in sequence.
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
        // Each of the 16 views found through its tag in slots 0 to 15 has the tag cleared once a
        // field holds it.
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
        // Stores this binding on the root view so the binding can be found from that view later.
        setRootTag(root);
        // listeners
        mCallback10 = new BindingClickListener(this, 5);
        // Source ids: mCallback11 is 1, mCallback7 is 2, mCallback13 is 3, mCallback8 is 4,
        // mCallback10 is 5 and mCallback12 is 6. After attachment the image views in slots 1, 3
        // and 5 give ids 1, 2 and 3, the violation footer 4, total points 5 and total coins 6.
        mCallback11 = new BindingClickListener(this, 1);
        mCallback12 = new BindingClickListener(this, 6);
        mCallback13 = new BindingClickListener(this, 3);
        mCallback7 = new BindingClickListener(this, 2);
        mCallback8 = new BindingClickListener(this, 4);
        // Replaces the initial -1 with bit 0x4 alone, so the first pass writes every text and
        // attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 by itself already satisfies both the 0x5
                // text tests and the 0x4 listener test.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit still set, including the 0x2 from setFragment, counts as pending until
        // executeBindings zeroes the field.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable ids 12 (day) and 9 (fragment) are the only ones accepted; any other id changes
     * nothing and returns false, and a value of the wrong type fails the cast with
     * ClassCastException.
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
     * Stores the day in the inherited field, marks bit 0x1 under the lock and schedules a rebind;
     * the texts change only when executeBindings runs. A null day is accepted and shows every
     * figure as 0.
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
     * Bit 0x2 has no block of its own in executeBindings: no view shows the fragment, and the
     * click handler reads mFragment at click time, so a new fragment applies from the next click
     * without rewriting any view.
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
     * Returns false because no observable fields are registered, the local field count being 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setter that runs during this
        // pass sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so that every value below comes from the same object even if setDay runs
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

        // 0x5 covers a new day (0x1) and a full invalidate (0x4). With a null day the numbers keep
        // their 0 defaults, so the labels read 0 Points, 0 Coins and 0%.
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
                // Bits above 0x4 exist only in this local copy: 0x40 or 0x20 records whether
                // answerRate is -1 or a real value, and 0x10 or 0x8 does the same for faceRate.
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

        // The percent text is built only for a real rate, so answerRate 85 gives 85%. With -1 the
        // string stays null, but it is never shown because that case picks --.
        if ((dirtyFlags & 0x20L) != 0) {
            dayAnswerRatePercent = (dayAnswerRate) + ("%");
        }
        // Same rule for faceRate: 0x8 is set only when the rate is not -1.
        if ((dirtyFlags & 0x8L) != 0) {
            dayFaceRatePercent = (dayFaceRate) + ("%");
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // a rate of -1 is shown as "--"
            dayAnswerRateText = ((dayAnswerRateIsInt1) ? ("--") : (dayAnswerRatePercent));
            // A faceRate of -1 also shows --; any other value, including 0 from a null day, uses
            // the percent string.
            dayFaceRateText = ((dayFaceRateIsInt1) ? ("--") : (dayFaceRatePercent));
        }

        // Writes all eleven texts in one block. The violation text is the list size as a number,
        // for example 3 for three entries, or 0 when the list is null.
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
        // Listeners are attached only on a full invalidate because they never change; a new day or
        // fragment leaves them as they are.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback11);
            this.mboundView3.setOnClickListener(mCallback7);
            this.mboundView5.setOnClickListener(mCallback13);
            this.totalCoinsText.setOnClickListener(mCallback12);
            this.totalPointsText.setOnClickListener(mCallback10);
            this.violationFooter.setOnClickListener(mCallback8);
        }
    }

    /**
     * sourceId selects the action. Each case does nothing when a value it needs is null, so clicks
     * that come before setFragment or setDay are dropped.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        me.vidu.mobile.ui.fragment.record.ChatReportFragment fragment = mFragment;
        // day
        me.vidu.mobile.bean.record.ChatReportDay day = mReportDay;

        switch(sourceId) {
            // Ids 1 and 2 call openFaq with a string read from a resource whose id is written here
            // as a number; the two cases differ only in that resource.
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
            // Id 3 needs only the fragment, so it works before any day is set.
            case 3: {
                if (fragment != null) {
                    // fragment.openCallRules()
                    fragment.openCallRules();
                }
                break;
            }
            // Id 4 passes the violation list exactly as returned, without the null-to-0 fallback
            // used for the count text.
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
            // Unknown ids are ignored.
            default:
                break;
        }
    }
}
