/*
 * Holds typed, final references to sixty-eight views of the match recruiting screen, so callers
 * reach each view without a lookup. A subclass finds the views: ActivityMatchRecruitingBindingImpl
 * fills one array with mapBindings, casts each slot and hands the results to this constructor in a
 * fixed argument order. The constructor passes the binding component, root and local field count
 * to ViewDataBinding and then only stores each view. Every field is final, so the references are
 * set once during construction and never change afterwards.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import me.vidu.mobile.view.base.CustomTextView;
import me.vidu.mobile.view.base.GradientColorTextView;

/**
 * Abstract so that finding the views is left to a subclass; the one shown is
 * ActivityMatchRecruitingBindingImpl, which passes a local field count of 0.
 */
public abstract class ActivityMatchRecruitingBinding extends ViewDataBinding {
  /**
   * Filled from slot 52 of the bindings array, not slot 1: field order follows this constructor's
   * parameter list, while slot numbers follow the id table in ActivityMatchRecruitingBindingImpl.
   */
  @NonNull
  public final CustomTextView customText1;

  @NonNull
  public final CustomTextView customText2;

  @NonNull
  public final CustomTextView customText3;

  @NonNull
  public final CustomTextView customText4;

  @NonNull
  public final GradientColorTextView gradientText1;

  /**
   * Filled from slot 3, right after the two lowest slots, which go to customText27 and
   * imageView18.
   */
  @NonNull
  public final GradientColorTextView gradientText2;

  @NonNull
  public final GradientColorTextView gradientText3;

  @NonNull
  public final CustomTextView customText5;

  @NonNull
  public final CustomTextView customText6;

  @NonNull
  public final CustomTextView customText7;

  @NonNull
  public final CustomTextView customText8;

  /**
   * Typed as plain View, so only View methods are available without a cast; it comes from slot 24,
   * and view2 comes from slot 35.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final GradientColorTextView gradientText4;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  /**
   * Filled from slot 34; view2 in the next field comes from slot 35, so these two views sit next
   * to each other in the id table.
   */
  @NonNull
  public final CustomTextView customText9;

  @NonNull
  public final View view2;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final GradientColorTextView gradientText5;

  @NonNull
  public final CustomTextView customText10;

  @NonNull
  public final GradientColorTextView gradientText6;

  @NonNull
  public final CustomTextView customText11;

  @NonNull
  public final CustomTextView customText12;

  @NonNull
  public final CustomTextView customText13;

  @NonNull
  public final CustomTextView customText14;

  @NonNull
  public final CustomTextView customText15;

  @NonNull
  public final CustomTextView customText16;

  @NonNull
  public final CustomTextView customText17;

  @NonNull
  public final CustomTextView customText18;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final CustomTextView customText19;

  @NonNull
  public final CustomTextView customText20;

  @NonNull
  public final GradientColorTextView gradientText7;

  @NonNull
  public final CustomTextView customText21;

  @NonNull
  public final GradientColorTextView gradientText8;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView12;

  /**
   * One of five ConstraintLayout fields; this one comes from slot 6, and the imageView13 field
   * that follows comes from slot 11, so neighbouring fields need not have neighbouring slots.
   */
  @NonNull
  public final ConstraintLayout containerLayout1;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ConstraintLayout containerLayout2;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ConstraintLayout containerLayout3;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ConstraintLayout containerLayout4;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final ConstraintLayout containerLayout5;

  @NonNull
  public final ImageView imageView17;

  /**
   * Filled from slot 46; the binding only holds this player view and attaches no player to it,
   * because executeBindings writes to no view.
   */
  @NonNull
  public final StyledPlayerView videoPlayer;

  /**
   * Filled from slot 41; no adapter or layout manager is set on it by the binding.
   */
  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final CustomTextView customText22;

  @NonNull
  public final CustomTextView customText23;

  @NonNull
  public final CustomTextView customText24;

  @NonNull
  public final CustomTextView customText25;

  @NonNull
  public final CustomTextView customText26;

  @NonNull
  public final GradientColorTextView gradientText9;

  /**
   * Takes slot 68, the highest slot and the last entry in the id table.
   */
  @NonNull
  public final RecyclerView recyclerView2;

  /**
   * Takes slot 2; customText27, declared after it, takes slot 1, the first entry in the id table.
   */
  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final CustomTextView customText27;

  @NonNull
  public final ImageView imageView19;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final CustomTextView customText28;

  /**
   * Takes slot 8; the field just before it, customText28, takes slot 9, the reverse of their
   * declaration order.
   */
  @NonNull
  public final GradientColorTextView gradientText10;

  protected ActivityMatchRecruitingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView customText1, CustomTextView customText2, CustomTextView customText3,
      CustomTextView customText4, GradientColorTextView gradientText1,
      GradientColorTextView gradientText2, GradientColorTextView gradientText3,
      CustomTextView customText5, CustomTextView customText6, CustomTextView customText7,
      CustomTextView customText8, View view1, ImageView imageView1, ImageView imageView2,
      GradientColorTextView gradientText4, ImageView imageView3, ImageView imageView4,
      CustomTextView customText9, View view2, ImageView imageView5, ImageView imageView6,
      GradientColorTextView gradientText5, CustomTextView customText10,
      GradientColorTextView gradientText6, CustomTextView customText11, CustomTextView customText12,
      CustomTextView customText13, CustomTextView customText14, CustomTextView customText15,
      CustomTextView customText16, CustomTextView customText17, CustomTextView customText18,
      ImageView imageView7, ImageView imageView8, CustomTextView customText19,
      CustomTextView customText20, GradientColorTextView gradientText7, CustomTextView customText21,
      GradientColorTextView gradientText8, ImageView imageView9, ImageView imageView10,
      ImageView imageView11, ImageView imageView12, ConstraintLayout containerLayout1,
      ImageView imageView13, ConstraintLayout containerLayout2, ImageView imageView14,
      ConstraintLayout containerLayout3, ImageView imageView15, ConstraintLayout containerLayout4,
      ImageView imageView16, ConstraintLayout containerLayout5, ImageView imageView17,
      StyledPlayerView videoPlayer, RecyclerView recyclerView1, CustomTextView customText22,
      CustomTextView customText23, CustomTextView customText24, CustomTextView customText25,
      CustomTextView customText26, GradientColorTextView gradientText9,
      RecyclerView recyclerView2, ImageView imageView18, CustomTextView customText27,
      ImageView imageView19, ImageView imageView20, CustomTextView customText28,
      GradientColorTextView gradientText10) {
    // The base class must be initialised before any field is stored; _localFieldCount is 0 from
    // the Impl, so no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.customText1 = customText1;
    this.customText2 = customText2;
    this.customText3 = customText3;
    this.customText4 = customText4;
    this.gradientText1 = gradientText1;
    this.gradientText2 = gradientText2;
    this.gradientText3 = gradientText3;
    this.customText5 = customText5;
    this.customText6 = customText6;
    this.customText7 = customText7;
    this.customText8 = customText8;
    this.view1 = view1;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.gradientText4 = gradientText4;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.customText9 = customText9;
    this.view2 = view2;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.gradientText5 = gradientText5;
    this.customText10 = customText10;
    this.gradientText6 = gradientText6;
    this.customText11 = customText11;
    this.customText12 = customText12;
    this.customText13 = customText13;
    this.customText14 = customText14;
    this.customText15 = customText15;
    this.customText16 = customText16;
    this.customText17 = customText17;
    this.customText18 = customText18;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.customText19 = customText19;
    this.customText20 = customText20;
    this.gradientText7 = gradientText7;
    this.customText21 = customText21;
    this.gradientText8 = gradientText8;
    this.imageView9 = imageView9;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.imageView12 = imageView12;
    this.containerLayout1 = containerLayout1;
    this.imageView13 = imageView13;
    this.containerLayout2 = containerLayout2;
    this.imageView14 = imageView14;
    this.containerLayout3 = containerLayout3;
    this.imageView15 = imageView15;
    this.containerLayout4 = containerLayout4;
    this.imageView16 = imageView16;
    this.containerLayout5 = containerLayout5;
    this.imageView17 = imageView17;
    this.videoPlayer = videoPlayer;
    this.recyclerView1 = recyclerView1;
    this.customText22 = customText22;
    this.customText23 = customText23;
    this.customText24 = customText24;
    this.customText25 = customText25;
    this.customText26 = customText26;
    this.gradientText9 = gradientText9;
    this.recyclerView2 = recyclerView2;
    this.imageView18 = imageView18;
    this.customText27 = customText27;
    this.imageView19 = imageView19;
    this.imageView20 = imageView20;
    this.customText28 = customText28;
    this.gradientText10 = gradientText10;
  }
}
