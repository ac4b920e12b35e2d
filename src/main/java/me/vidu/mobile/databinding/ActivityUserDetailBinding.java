/*
 * Holds the view references and the single bindable userDetail variable of a user profile screen
 * layout. The constructor stores twelve views and one stub proxy handed in by the subclass.
 * setUserDetail is abstract, so the subclass can register the value for change tracking and
 * schedule a rebind, while getUserDetail returns the last stored value. Because loadingStub is a
 * ViewStubProxy, the loading view behind it exists only once the stub is inflated.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.viewpager2.widget.ViewPager2;

import com.solrinix.aar.pagestate.StateViewGroup;

import me.vidu.mobile.bean.user.UserDetail;
import me.vidu.mobile.view.base.CustomTextView;
import me.vidu.mobile.view.base.TabView;

public abstract class ActivityUserDetailBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final FrameLayout avatarContainer;
    @NonNull
    public final FrameLayout coverContainer;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final StateViewGroup stateView;
    @NonNull
    public final ViewStubProxy loadingStub;
    @NonNull
    public final TabView tabView;
    @NonNull
    public final CustomTextView nameText;
    @NonNull
    public final View indicator;
    @NonNull
    public final ViewPager2 pager;
    // variables
    @Bindable
    protected UserDetail userDetail;

protected ActivityUserDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout contentLayout, View divider, FrameLayout avatarContainer
        , FrameLayout coverContainer, ImageView avatarImage, ImageView backImage
        , NestedScrollView scrollView, StateViewGroup stateView, ViewStubProxy loadingStub
        , TabView tabView, CustomTextView nameText, View indicator, ViewPager2 pager
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.avatarContainer = avatarContainer;
    this.coverContainer = coverContainer;
    this.avatarImage = avatarImage;
    this.backImage = backImage;
    this.scrollView = scrollView;
    this.stateView = stateView;
    this.loadingStub = loadingStub;
    this.tabView = tabView;
    this.nameText = nameText;
    this.indicator = indicator;
    this.pager = pager;
}
    /**
     * Implementations store the value and trigger a rebind; the argument may be null.
     */
    public abstract void setUserDetail(@Nullable UserDetail userDetail);

    @Nullable
    public UserDetail getUserDetail() {
        return userDetail;
    }
}
