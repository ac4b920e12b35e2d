/*
 * Holds seven view references for the matching screen; a subclass finds the views and passes them
 * in constructor order. Two subclasses are shown: ActivityMatchingBindingImpl fills all seven from
 * mapped slots, and ActivityMatchingBindingLdrtlImpl fills six and passes null for
 * containerLayout2.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.view.base.CustomTextView;

public abstract class ActivityMatchingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ConstraintLayout containerLayout1;

  @NonNull
  public final CustomTextView customText1;

  /**
   * Nullable because ActivityMatchingBindingLdrtlImpl always passes null here, so callers must
   * check it before use; the other six fields come from mapped slots in both subclasses.
   */
  @Nullable
  public final ConstraintLayout containerLayout2;

  @NonNull
  public final CustomTextView customText2;

  protected ActivityMatchingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView1, FrameLayout previewContainer, ImageView imageView2,
      ConstraintLayout containerLayout1, CustomTextView customText1,
      ConstraintLayout containerLayout2, CustomTextView customText2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView1 = imageView1;
    this.previewContainer = previewContainer;
    this.imageView2 = imageView2;
    this.containerLayout1 = containerLayout1;
    this.customText1 = customText1;
    this.containerLayout2 = containerLayout2;
    this.customText2 = customText2;
  }
}
