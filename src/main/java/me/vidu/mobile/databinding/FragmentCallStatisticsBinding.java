/*
 * Declares the 33 final view fields that FragmentCallStatisticsBindingImpl and
 * FragmentCallStatisticsBindingLdrtlImpl expose, with no data variables. Each subclass maps its
 * layout into a slot array and passes the slots to the protected constructor by position. That
 * position alone decides which view each field holds: both subclasses put the view with the same
 * id into the same field, even though their slot numbers differ by one. As a result, field names
 * do not always match the ids they receive.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.solrinix.aar.pagestate.StateViewGroup;

import me.vidu.mobile.view.base.CountDownProgressBar;
import me.vidu.mobile.view.base.CustomTextView;
import me.vidu.mobile.view.base.TabView;

public abstract class FragmentCallStatisticsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final CountDownProgressBar countDownBar;
    @NonNull
    public final CustomTextView titleText;
    @NonNull
    public final CustomTextView subtitleText;
    @NonNull
    public final CustomTextView timeText;
    @NonNull
    public final ImageView iconView;
    /**
     * Receives the view with id R.id.state_view in both subclasses.
     */
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final CustomTextView labelText;
    @NonNull
    public final CustomTextView valueText;
    @NonNull
    public final View dividerOne;
    @NonNull
    public final View dividerTwo;
    /**
     * Receives the view with id R.id.duration_tv.
     */
    @NonNull
    public final ConstraintLayout cardLayout;
    @NonNull
    public final CustomTextView cardTitle;
    @NonNull
    public final CustomTextView cardValue;
    @NonNull
    public final View cardDivider;
    /**
     * Receives the view with id R.id.active_user_layout.
     */
    @NonNull
    public final ConstraintLayout statsLayout;
    @NonNull
    public final CustomTextView statsTitle;
    @NonNull
    public final CustomTextView statsValue;
    @NonNull
    public final View statsDivider;
    /**
     * Receives the view with id R.id.listed_call_layout, the last slot in each subclass, cast to
     * StateViewGroup.
     */
    @NonNull
    public final StateViewGroup stateView;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final CustomTextView bottomTitle;
    @NonNull
    public final CustomTextView bottomValue;
    @NonNull
    public final View bottomDivider;
    /**
     * Receives the view with id R.id.list_layout, cast to TabView.
     */
    @NonNull
    public final TabView tabView;
    @NonNull
    public final CustomTextView tabTitle;
    @NonNull
    public final CustomTextView tabValue;
    @NonNull
    public final CustomTextView tabNote;
    @NonNull
    public final CustomTextView tabFooter;
    /**
     * Receives the view with id R.id.progressBar.
     */
    @NonNull
    public final LinearLayout listLayout;
    /**
     * Receives the view with id R.id.tv_empty, cast to CountDownProgressBar.
     */
    @NonNull
    public final CountDownProgressBar progressBar;
    /**
     * Receives the view with id R.id.user_tag_layout.
     */
    @NonNull
    public final CustomTextView emptyText;

    /**
     * Every argument is stored unchanged into the matching final field. Parameter order must stay
     * in step with the cast list in both subclasses, because a swap there changes which view a
     * field refers to without any compile error when the types agree.
     */
    protected FragmentCallStatisticsBinding(Object _bindingComponent,
                                            View _root,
                                            int _localFieldCount,
                                            LinearLayout containerLayout,
                                            CountDownProgressBar countDownBar,
                                            CustomTextView titleText,
                                            CustomTextView subtitleText,
                                            CustomTextView timeText,
                                            ImageView iconView,
                                            ConstraintLayout headerLayout,
                                            ConstraintLayout footerLayout,
                                            CustomTextView labelText,
                                            CustomTextView valueText,
                                            View dividerOne,
                                            View dividerTwo,
                                            ConstraintLayout cardLayout,
                                            CustomTextView cardTitle,
                                            CustomTextView cardValue,
                                            View cardDivider,
                                            ConstraintLayout statsLayout,
                                            CustomTextView statsTitle,
                                            CustomTextView statsValue,
                                            View statsDivider,
                                            StateViewGroup stateView,
                                            ConstraintLayout bottomLayout,
                                            CustomTextView bottomTitle,
                                            CustomTextView bottomValue,
                                            View bottomDivider,
                                            TabView tabView,
                                            CustomTextView tabTitle,
                                            CustomTextView tabValue,
                                            CustomTextView tabNote,
                                            CustomTextView tabFooter,
                                            LinearLayout listLayout,
                                            CountDownProgressBar progressBar,
                                            CustomTextView emptyText) {
        // Passes the local field count on unchanged; both subclasses pass 0, so nothing is
        // observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.countDownBar = countDownBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.iconView = iconView;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.labelText = labelText;
        this.valueText = valueText;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.cardLayout = cardLayout;
        this.cardTitle = cardTitle;
        this.cardValue = cardValue;
        this.cardDivider = cardDivider;
        this.statsLayout = statsLayout;
        this.statsTitle = statsTitle;
        this.statsValue = statsValue;
        this.statsDivider = statsDivider;
        this.stateView = stateView;
        this.bottomLayout = bottomLayout;
        this.bottomTitle = bottomTitle;
        this.bottomValue = bottomValue;
        this.bottomDivider = bottomDivider;
        this.tabView = tabView;
        this.tabTitle = tabTitle;
        this.tabValue = tabValue;
        this.tabNote = tabNote;
        this.tabFooter = tabFooter;
        this.listLayout = listLayout;
        this.progressBar = progressBar;
        this.emptyText = emptyText;
    }
}
