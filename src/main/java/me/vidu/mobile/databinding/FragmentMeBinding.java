/*
 * Declares the view references and two bindable variables, today's income and the account, for the
 * "me" screen layout, and leaves the variable setters to FragmentMeBindingImpl. The Impl
 * constructor looks up every view in one array and passes them here in a fixed order, with four
 * view stubs already wrapped in ViewStubProxy objects. Callers reach the views through the public
 * final fields and set data through setTodayIncome and setAccount, after which the Impl updates
 * the affected views on its next rebind.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.vidu.mobile.bean.user.QueryTodayIncomeResult;
import me.vidu.mobile.db.model.DbAccount;
import me.vidu.mobile.view.base.CustomTextView;
import me.vidu.mobile.view.settings.SettingsItemView;

public abstract class FragmentMeBinding extends ViewDataBinding {

  @NonNull
  public final SettingsItemView settingsItemFirst;

  @NonNull
  public final ImageView iconView;

  /**
   * FrescoBindingAdapter.bindAvatarRequest fills this view from the account's avatar string
   * whenever the account changes.
   */
  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final View placeholderView;

  /**
   * As with the other ViewStubProxy fields, getBinding returns null until the stub is inflated;
   * after that, each rebind of this layout also runs the inflated binding.
   */
  @NonNull
  public final ViewStubProxy loadingStub;

  @NonNull
  public final View separatorView;

  @NonNull
  public final SettingsItemView settingsItemSecond;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final SettingsItemView settingsItemThird;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final ImageView avatarBadge;

  /**
   * Shows "ID: " followed by the account serial.
   */
  @NonNull
  public final CustomTextView serialText;

  /**
   * Wraps the stub that the layout ids list under contentStub.
   */
  @NonNull
  public final ViewStubProxy sideStub;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ConstraintLayout profileLayout;

  @NonNull
  public final CustomTextView infoText;

  @NonNull
  public final View infoDivider;

  @NonNull
  public final SettingsItemView settingsItemFourth;

  @NonNull
  public final Space spacer;

  @NonNull
  public final ConstraintLayout balanceLayout;

  @NonNull
  public final LinearLayout incomeLayout;

  @NonNull
  public final SettingsItemView settingsItemFifth;

  @NonNull
  public final ViewStubProxy incomeStub;

  /**
   * This is the root view of the layout, taken from slot 0 of the mapped array.
   */
  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  @NonNull
  public final SettingsItemView settingsItemSixth;

  @NonNull
  public final CustomTextView bottomText;

  /**
   * coinsText and pointsText show the account's total coins and total points; today's figures go
   * to two views that only FragmentMeBindingImpl holds.
   */
  @NonNull
  public final CustomTextView coinsText;

  @NonNull
  public final CustomTextView pointsText;

  @NonNull
  public final ConstraintLayout rewardLayout;

  @NonNull
  public final ViewStubProxy rewardStub;

  /**
   * Shows the account username; its maximum width is set once, on a full rebind.
   */
  @NonNull
  public final CustomTextView usernameText;

  /**
   * Read by executeBindings; a null value makes both of today's income texts show "--".
   */
  @Bindable
  protected QueryTodayIncomeResult mTodayIncome;

  /**
   * Observed through listener slot 0, so a notification that the whole object changed triggers a
   * rebind.
   */
  @Bindable
  protected DbAccount mAccount;

  /**
   * _localFieldCount sets the number of observer slots in ViewDataBinding; FragmentMeBindingImpl
   * passes 1, for the account.
   */
  protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingsItemView settingsItemFirst, ImageView iconView, SimpleDraweeView avatarView,
      View placeholderView, ViewStubProxy loadingStub, View separatorView,
      SettingsItemView settingsItemSecond, FrameLayout containerLayout,
      SettingsItemView settingsItemThird, LinearLayout headerLayout, View headerDivider,
      ImageView avatarBadge, CustomTextView serialText, ViewStubProxy sideStub,
      LinearLayout footerLayout, ConstraintLayout profileLayout, CustomTextView infoText,
      View infoDivider, SettingsItemView settingsItemFourth, Space spacer,
      ConstraintLayout balanceLayout, LinearLayout incomeLayout,
      SettingsItemView settingsItemFifth, ViewStubProxy incomeStub,
      TwinklingRefreshLayout refreshLayout, SettingsItemView settingsItemSixth,
      CustomTextView bottomText, CustomTextView coinsText, CustomTextView pointsText,
      ConstraintLayout rewardLayout, ViewStubProxy rewardStub, CustomTextView usernameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingsItemFirst = settingsItemFirst;
    this.iconView = iconView;
    this.avatarView = avatarView;
    this.placeholderView = placeholderView;
    this.loadingStub = loadingStub;
    this.separatorView = separatorView;
    this.settingsItemSecond = settingsItemSecond;
    this.containerLayout = containerLayout;
    this.settingsItemThird = settingsItemThird;
    this.headerLayout = headerLayout;
    this.headerDivider = headerDivider;
    this.avatarBadge = avatarBadge;
    this.serialText = serialText;
    this.sideStub = sideStub;
    this.footerLayout = footerLayout;
    this.profileLayout = profileLayout;
    this.infoText = infoText;
    this.infoDivider = infoDivider;
    this.settingsItemFourth = settingsItemFourth;
    this.spacer = spacer;
    this.balanceLayout = balanceLayout;
    this.incomeLayout = incomeLayout;
    this.settingsItemFifth = settingsItemFifth;
    this.incomeStub = incomeStub;
    this.refreshLayout = refreshLayout;
    this.settingsItemSixth = settingsItemSixth;
    this.bottomText = bottomText;
    this.coinsText = coinsText;
    this.pointsText = pointsText;
    this.rewardLayout = rewardLayout;
    this.rewardStub = rewardStub;
    this.usernameText = usernameText;
  }

  /**
   * The implementation stores the value, marks dirty bit 0x2 and requests a rebind, but it does
   * not observe the object.
   */
  public abstract void setTodayIncome(@Nullable QueryTodayIncomeResult todayIncome);

  @androidx.annotation.Nullable
  public QueryTodayIncomeResult getTodayIncome() {
      return mTodayIncome;
  }

  public abstract void setAccount(@Nullable DbAccount account);

  @androidx.annotation.Nullable
  public DbAccount getAccount() {
      return mAccount;
  }
}
