package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.bean.record.ChatReportDay;
import me.vidu.mobile.ui.fragment.record.ChatReportFragment;
import me.vidu.mobile.view.base.CustomTextView;

/**
 * Holds the twenty views of a chat report item and two bindable variables: the owning
 * ChatReportFragment and the ChatReportDay shown.
 */
public abstract class ItemChatReportBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView totalView;

  @NonNull
  public final CustomTextView scoreView;

  @NonNull
  public final CustomTextView timeView;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final CustomTextView durationView;

  @NonNull
  public final CustomTextView countView;

  /**
   * Typed as a plain View, unlike the text and layout fields around it.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final CustomTextView averageView;

  @NonNull
  public final CustomTextView maxView;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final CustomTextView minView;

  @NonNull
  public final CustomTextView labelView;

  @NonNull
  public final CustomTextView valueView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final CustomTextView startView;

  @NonNull
  public final CustomTextView endView;

  @NonNull
  public final CustomTextView rangeView;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final CustomTextView statusView;

  @NonNull
  public final CustomTextView noteView;

  @Bindable
  protected ChatReportFragment mFragment;

  @Bindable
  protected ChatReportDay mReportDay;

  /**
   * The twenty view parameters are assigned one-to-one, so a subclass must pass its binding slots
   * in exactly this order.
   */
  protected ItemChatReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView totalView, CustomTextView scoreView, CustomTextView timeView,
      LinearLayout summaryLayout, CustomTextView durationView, CustomTextView countView,
      View dividerView, CustomTextView averageView, CustomTextView maxView,
      LinearLayout detailLayout, CustomTextView minView, CustomTextView labelView,
      CustomTextView valueView, ConstraintLayout headerLayout, CustomTextView startView,
      CustomTextView endView, CustomTextView rangeView, ConstraintLayout footerLayout,
      CustomTextView statusView, CustomTextView noteView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.totalView = totalView;
    this.scoreView = scoreView;
    this.timeView = timeView;
    this.summaryLayout = summaryLayout;
    this.durationView = durationView;
    this.countView = countView;
    this.dividerView = dividerView;
    this.averageView = averageView;
    this.maxView = maxView;
    this.detailLayout = detailLayout;
    this.minView = minView;
    this.labelView = labelView;
    this.valueView = valueView;
    this.headerLayout = headerLayout;
    this.startView = startView;
    this.endView = endView;
    this.rangeView = rangeView;
    this.footerLayout = footerLayout;
    this.statusView = statusView;
    this.noteView = noteView;
  }
}
