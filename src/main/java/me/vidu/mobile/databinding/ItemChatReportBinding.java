/*
 * Declares the views of a chat report item and the two bindable values it shows, a
 * ChatReportFragment and a ChatReportDay. All twenty views arrive through the constructor and are
 * kept in public final fields, so callers reach them directly and none can be replaced during the
 * binding's life. The two bindable fields have no setters here and are left to subclasses.
 */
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

public abstract class ItemChatReportBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView totalView;

  @NonNull
  public final CustomTextView scoreView;

  @NonNull
  public final CustomTextView violationCoinsText;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final CustomTextView totalPointsText;

  @NonNull
  public final CustomTextView countView;

  /**
   * dividerView is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final CustomTextView averageView;

  @NonNull
  public final CustomTextView violationPointsText;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final CustomTextView violationText;

  @NonNull
  public final CustomTextView labelView;

  @NonNull
  public final CustomTextView totalCoinsText;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final CustomTextView finalPointsText;

  @NonNull
  public final CustomTextView endView;

  @NonNull
  public final CustomTextView finalCoinsText;

  @NonNull
  public final ConstraintLayout violationFooter;

  @NonNull
  public final CustomTextView deductionCoinsText;

  @NonNull
  public final CustomTextView deductionPointsText;

  @Bindable
  protected ChatReportFragment mFragment;

  /**
   * This field is also protected with no setter here, so the day's values reach the views only
   * through a subclass.
   */
  @Bindable
  protected ChatReportDay mReportDay;

  /**
   * Subclasses must pass the views in exactly this order; swapping two views of the same type,
   * such as two of the many CustomTextView parameters, still compiles but shows data in the wrong
   * view.
   */
  protected ItemChatReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView totalView, CustomTextView scoreView, CustomTextView violationCoinsText,
      LinearLayout summaryLayout, CustomTextView totalPointsText, CustomTextView countView,
      View dividerView, CustomTextView averageView, CustomTextView violationPointsText,
      LinearLayout detailLayout, CustomTextView violationText, CustomTextView labelView,
      CustomTextView totalCoinsText, ConstraintLayout headerLayout, CustomTextView finalPointsText,
      CustomTextView endView, CustomTextView finalCoinsText, ConstraintLayout violationFooter,
      CustomTextView deductionCoinsText, CustomTextView deductionPointsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.totalView = totalView;
    this.scoreView = scoreView;
    this.violationCoinsText = violationCoinsText;
    this.summaryLayout = summaryLayout;
    this.totalPointsText = totalPointsText;
    this.countView = countView;
    this.dividerView = dividerView;
    this.averageView = averageView;
    this.violationPointsText = violationPointsText;
    this.detailLayout = detailLayout;
    this.violationText = violationText;
    this.labelView = labelView;
    this.totalCoinsText = totalCoinsText;
    this.headerLayout = headerLayout;
    this.finalPointsText = finalPointsText;
    this.endView = endView;
    this.finalCoinsText = finalCoinsText;
    this.violationFooter = violationFooter;
    this.deductionCoinsText = deductionCoinsText;
    this.deductionPointsText = deductionPointsText;
  }
}
