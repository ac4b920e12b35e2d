/*
 * Fills a match report item from a MatchReport and sends its taps to a MatchReportFragment: counts
 * and face rate become text, the half-month flag drives a badge's visibility and the total count's
 * clickability, and the invalid count also sets a text color. Each setter ORs a bit into
 * mDirtyFlags and schedules a pass. executeBindings takes and clears the bits under the lock and
 * then rewrites only the views tied to the bits it found. Taps are routed by listener id to
 * fragment methods, and the fragment is looked up at tap time rather than bound to any view.
 */
package me.vidu.mobile.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import callback.BindingClickListener;

import me.vidu.mobile.R;
import me.vidu.mobile.bean.record.MatchReport;
import me.vidu.mobile.ui.fragment.record.MatchReportFragment;
import me.vidu.mobile.view.base.CustomTextView;

/**
 * The Listener interface lets each BindingClickListener built in the constructor receive this
 * binding, and its id chooses the case run in _internalCallbackOnClick.
 */
public class ItemMatchReportBindingLdrtlImpl extends ItemMatchReportBinding implements BindingClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table for views with an id but no expression; mapBindings puts them in slots 11
     * to 16 of the array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttonLayout, 11);
        sViewsWithIds.put(R.id.menuButton, 12);
        sViewsWithIds.put(R.id.label1, 13);
        sViewsWithIds.put(R.id.label2, 14);
        sViewsWithIds.put(R.id.iconImage, 15);
        sViewsWithIds.put(R.id.label3, 16);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Image in slot 1, wired to listener id 1 (openMatchRules).
     */
    @NonNull
    private final ImageView mboundView1;
    /**
     * Valid match count text; -1 is shown as "--".
     */
    @NonNull
    private final CustomTextView validCountText;
    /**
     * Total count text, clickable only when the report is not a half-month one; a tap opens the
     * record for the report's date.
     */
    @NonNull
    private final CustomTextView totalCountText;
    /**
     * Listener id 3, which opens the FAQ.
     */
    @NonNull
    private final ImageView prevButton;
    /**
     * Face rate text such as "42%", or "--" for a rate of -1.
     */
    @NonNull
    private final CustomTextView faceRateText;
    /**
     * Listener id 4, which calls openMatchRules.
     */
    @NonNull
    private final ImageView nextButton;
    /**
     * Listener id 5, which calls openMatchRules.
     */
    @NonNull
    private final ImageView backButton;
    /**
     * Invalid count text, whose color switches between two resources on the -1 check.
     */
    @NonNull
    private final CustomTextView invalidCountText;
    /**
     * Listener id 6, which calls openMatchRules.
     */
    @NonNull
    private final ImageView helpButton;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback5;
    /**
     * Each mCallbackN is built with id N, so the field name tells which switch case in
     * _internalCallbackOnClick it reaches.
     */
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback1;

    public ItemMatchReportBindingLdrtlImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 17 slots from one walk of root; slots 0 to 10 are the views stored
        // below and slots 11 to 16 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ItemMatchReportBindingLdrtlImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares no observable local fields and hands the base class slot 3 as fullMonthImage
        // plus the six id-mapped views.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (CustomTextView) bindings[13]
            , (CustomTextView) bindings[15]
            , (View) bindings[14]
            , (CustomTextView) bindings[12]
            , (CustomTextView) bindings[11]
            , (CustomTextView) bindings[16]
            );
        // setTag(null) removes the marker that mapBindings found the view by.
        this.fullMonthImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.validCountText = (CustomTextView) bindings[10];
        this.validCountText.setTag(null);
        this.totalCountText = (CustomTextView) bindings[2];
        this.totalCountText.setTag(null);
        this.prevButton = (ImageView) bindings[4];
        this.prevButton.setTag(null);
        this.faceRateText = (CustomTextView) bindings[5];
        this.faceRateText.setTag(null);
        this.nextButton = (ImageView) bindings[6];
        this.nextButton.setTag(null);
        this.backButton = (ImageView) bindings[7];
        this.backButton.setTag(null);
        this.invalidCountText = (CustomTextView) bindings[8];
        this.invalidCountText.setTag(null);
        this.helpButton = (ImageView) bindings[9];
        this.helpButton.setTag(null);
        // Lets the binding be retrieved later from the root view.
        setRootTag(root);
        // listeners
        mCallback5 = new BindingClickListener(this, 5);
        mCallback6 = new BindingClickListener(this, 6);
        mCallback3 = new BindingClickListener(this, 3);
        mCallback2 = new BindingClickListener(this, 2);
        mCallback4 = new BindingClickListener(this, 4);
        mCallback1 = new BindingClickListener(this, 1);
        // The first pass attaches listeners and computes the report views even if no report has
        // been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 overwrites any pending bits; that is enough because 0x4 falls
                // inside the report mask 0x5 and also triggers listener attachment.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed; executeBindings resets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids match the notifyPropertyChanged calls in the setters; an unknown id returns
        // false without storing anything.
        if (12 == variableId) {
            setMatchReport((MatchReport) variable);
        }
        else if (9 == variableId) {
            setFragment((MatchReportFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The report is not observed, so edits to its own fields are seen only after another call here
     * or invalidateAll.
     */
    public void setMatchReport(@Nullable MatchReport matchReport) {
        this.mMatchReport = matchReport;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Bit 0x2 triggers no view write; mFragment is read only inside the click handler.
     */
    public void setFragment(@Nullable MatchReportFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields were registered, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags in one locked step keeps bits set by a concurrent setter
        // for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MatchReport matchReport = mMatchReport;
        int matchReportTotalInvalidMatchCount = 0;
        boolean matchReportTotalValidMatchCountUnknown = false;
        // Non-zero when the report changed (0x1) or everything was invalidated (0x4).
        long matchReportDirtyFlags = dirtyFlags & 0x5L;
        String matchReportTotalCount;
        Integer averageFaceRate;
        int matchReportTotalValidMatchCount;
        boolean matchReportAverageFaceRateUnknown;
        boolean matchReportTotalInvalidMatchCountUnknown;
        int invalidCountColor;
        boolean totalCountClickable;
        int matchReportHalfMonthReportVisibility;

        if (matchReportDirtyFlags != 0L) {
                Integer totalInvalidMatchCount;
                boolean halfMonthReport;
                Integer totalValidMatchCount;
                // A null report gives null boxed values and halfMonthReport false.
                if (matchReport != null) {
                    // read matchReport.totalCount
                    matchReportTotalCount = matchReport.getTotalCount();
                    // read matchReport.averageFaceRate
                    averageFaceRate = matchReport.getAverageFaceRate();
                    // read matchReport.totalInvalidMatchCount
                    totalInvalidMatchCount = matchReport.getTotalInvalidMatchCount();
                    // read matchReport.halfMonthReport
                    halfMonthReport = matchReport.isHalfMonthReport();
                    // read matchReport.totalValidMatchCount
                    totalValidMatchCount = matchReport.getTotalValidMatchCount();
                } else {
                    totalValidMatchCount = null;
                    matchReportTotalCount = null;
                    averageFaceRate = null;
                    totalInvalidMatchCount = null;
                    halfMonthReport = false;
                }
                if (matchReportDirtyFlags != 0L) {
                    if(halfMonthReport) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    // safeUnbox maps null to 0, so a missing count is shown as a number rather
                    // than as "--".
                    int matchReportAverageFaceRateValue = ViewDataBinding.safeUnbox(averageFaceRate);
                    matchReportTotalInvalidMatchCount = ViewDataBinding.safeUnbox(totalInvalidMatchCount);
                    totalCountClickable = !halfMonthReport;
                    // Example: halfMonthReport true gives View.GONE for fullMonthImage and a
                    // non-clickable total count; false gives View.VISIBLE and clickable.
                    matchReportHalfMonthReportVisibility = halfMonthReport ? View.GONE : View.VISIBLE;
                    matchReportTotalValidMatchCount = ViewDataBinding.safeUnbox(totalValidMatchCount);

                    // a value of -1 is shown as "--"
                    matchReportAverageFaceRateUnknown = matchReportAverageFaceRateValue == -1;
                    matchReportTotalInvalidMatchCountUnknown = matchReportTotalInvalidMatchCount == -1;
                    matchReportTotalValidMatchCountUnknown = matchReportTotalValidMatchCount == -1;
                // Known rate sets 0x8, unknown sets 0x10; only 0x8 leads to the "%" string being
                // built.
                if((dirtyFlags & 0x5L) != 0) {
                    if(matchReportAverageFaceRateUnknown) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // Known invalid count sets 0x20 and 0x80, unknown sets 0x40 and 0x100; 0x80
                // decides whether String.valueOf runs.
                if((dirtyFlags & 0x5L) != 0) {
                    if(matchReportTotalInvalidMatchCountUnknown) {
                            dirtyFlags |= 0x40L | 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L | 0x80L;
                    }
                }
                // 0x800 for a known valid count, 0x1000 for -1.
                if((dirtyFlags & 0x5L) != 0) {
                    if(matchReportTotalValidMatchCountUnknown) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                    // The color resource depends only on whether the invalid count is -1; it is
                    // resolved through invalidCountText.
                    invalidCountColor = getColorFromResource(invalidCountText, matchReportTotalInvalidMatchCountUnknown ? 2131099744 : 2131099770);
        } else {
            // These defaults are never written to a view, because the writes below need a bit of
            // 0x5.
            matchReportTotalCount = null;
            averageFaceRate = null;
            matchReportTotalValidMatchCount = 0;
            matchReportAverageFaceRateUnknown = false;
            totalCountClickable = false;
            matchReportHalfMonthReportVisibility = 0;
            matchReportTotalInvalidMatchCountUnknown = false;
            invalidCountColor = 0;
        }

        // Example: a rate of 42 has set 0x8, giving "42%"; an invalid count of 7 gives "7"; a
        // valid count of -1 leaves its string null until replaced by "--".
        String matchReportAverageFaceRatePercent = (dirtyFlags & 0x8L) != 0 ? averageFaceRate + "%" : null;
        String javaLangStringValueOfMatchReportTotalInvalidMatchCount = (dirtyFlags & 0x80L) != 0 ? String.valueOf(matchReportTotalInvalidMatchCount) : null;
        String javaLangStringValueOfMatchReportTotalValidMatchCount = (dirtyFlags & 0x800L) != 0 ? String.valueOf(matchReportTotalValidMatchCount) : null;
        long bindingDirtyFlags = dirtyFlags & 0x5L;
        String faceRateDisplayText;
        String invalidCountDisplayText;
        if (bindingDirtyFlags != 0) {
            // "--" replaces any value equal to -1, whatever string was built.
            faceRateDisplayText = matchReportAverageFaceRateUnknown ? "--" : matchReportAverageFaceRatePercent;
            invalidCountDisplayText = matchReportTotalInvalidMatchCountUnknown ? "--" : javaLangStringValueOfMatchReportTotalInvalidMatchCount;
            if (matchReportTotalValidMatchCountUnknown) {
                javaLangStringValueOfMatchReportTotalValidMatchCount = "--";
            }
        } else {
            javaLangStringValueOfMatchReportTotalValidMatchCount = null;
            faceRateDisplayText = null;
            invalidCountDisplayText = null;
        }
        // One mask guards all report-driven writes, so the badge, three texts, click state and
        // text color always change together.
        if (bindingDirtyFlags != 0) {
            this.fullMonthImage.setVisibility(matchReportHalfMonthReportVisibility);
            TextViewBindingAdapter.setText(this.validCountText, javaLangStringValueOfMatchReportTotalValidMatchCount);
            TextViewBindingAdapter.setText(this.totalCountText, matchReportTotalCount);
            // Attaches mCallback2 and applies totalCountClickable as the view's clickable state.
            ViewBindingAdapter.setOnClick(this.totalCountText, mCallback2, totalCountClickable);
            TextViewBindingAdapter.setText(this.faceRateText, faceRateDisplayText);
            TextViewBindingAdapter.setText(this.invalidCountText, invalidCountDisplayText);
            this.invalidCountText.setTextColor(invalidCountColor);
        }
        // Listener attachment runs only on passes carrying 0x4, i.e. after invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.prevButton.setOnClickListener(mCallback3);
            this.nextButton.setOnClickListener(mCallback4);
            this.backButton.setOnClickListener(mCallback5);
            this.helpButton.setOnClickListener(mCallback6);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            // mboundView1 tap opens the match rules.
            case 1: {
                // fragment
                MatchReportFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                fragment.openMatchRules();
        }
                break;
            }

            // totalCountText tap passes the report's date to openRecordDate, but only when both
            // the fragment and the report are set.
            case 2: {
                // matchReport
                MatchReport matchReport = mMatchReport;
                // fragment
                MatchReportFragment fragment = mFragment;
                // matchReport != null
                boolean matchReportJavaLangObjectNull = false;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    matchReportJavaLangObjectNull = (matchReport) != (null);
                    if (matchReportJavaLangObjectNull) {

                        fragment.openRecordDate(matchReport.getDate());
                    }
                }
                break;
            }
            // prevButton tap resolves a string resource through the root view's context and hands
            // it to openFaq; a null context skips the call.
            case 3: {
                // fragment
                MatchReportFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // getRoot().getContext() != null
                boolean getRootGetContextJavaLangObjectNull = false;
                // getRoot()
                View getRoot = null;
                // getRoot().getContext()
                Context getRootGetContext = null;
                // getRoot().getContext().getString(...)
                String getRootGetContextGetStringRString = null;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    getRoot = getRoot();

                    getRootGetContext = getRoot.getContext();

                    getRootGetContextJavaLangObjectNull = (getRootGetContext) != (null);
                    if (getRootGetContextJavaLangObjectNull) {


                        getRootGetContextGetStringRString = getRoot().getContext().getString(2131886405);

                        fragment.openFaq(getRoot().getContext().getString(2131886405));
                    }
                }
                break;
            }
            // nextButton, backButton and helpButton (ids 4 to 6) each call openMatchRules.
            case 4: {
                // fragment
                MatchReportFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                fragment.openMatchRules();
        }
                break;
            }
            case 5: {
                // fragment
                MatchReportFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                fragment.openMatchRules();
        }
                break;
            }
            case 6: {
                // fragment
                MatchReportFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                fragment.openMatchRules();
        }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
