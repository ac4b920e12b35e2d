/*
 * Abstract data-binding class that only holds the screen's views as public final fields: two
 * RecyclerViews, an edit field, two icons, a title text and three plain Views. It declares no
 * bindable variables or setters.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.vidu.mobile.view.base.CustomEditText;
import me.vidu.mobile.view.base.CustomTextView;

public abstract class ActivityCustomerServiceBinding extends ViewDataBinding {

  @NonNull
  public final View headerView;

  @NonNull
  public final View searchView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final RecyclerView faqList;

  @NonNull
  public final CustomEditText inputEdit;

  @NonNull
  public final ImageView attachIcon;

  @NonNull
  public final ImageView sendIcon;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final CustomTextView titleText;

  /**
   * Views arrive by position and are stored as given, so a concrete subclass must pass them in
   * exactly this order; _localFieldCount goes straight to ViewDataBinding.
   */
  protected ActivityCustomerServiceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View headerView, View searchView, View emptyView,
      RecyclerView faqList, CustomEditText inputEdit, ImageView attachIcon, ImageView sendIcon,
      RecyclerView messageList, CustomTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.searchView = searchView;
    this.emptyView = emptyView;
    this.faqList = faqList;
    this.inputEdit = inputEdit;
    this.attachIcon = attachIcon;
    this.sendIcon = sendIcon;
    this.messageList = messageList;
    this.titleText = titleText;
  }
}
