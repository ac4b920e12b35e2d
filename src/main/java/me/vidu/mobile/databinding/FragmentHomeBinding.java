/*
 * Exposes the home layout's empty state view, image, tab view, pager and two view stubs as final
 * public fields. The two stubs are held as ViewStubProxy so their inflated views and any nested
 * binding can be reached after inflation. A subclass sets all six fields once through the
 * protected constructor.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Home page. The subclass fills the view fields once through the constructor.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View emptyStateView;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final me.vidu.mobile.view.base.TabView tabView;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    /**
     * Final, so callers keep one proxy object for the life of the binding whether or not the stub
     * has been inflated.
     */
    @NonNull
    public final androidx.databinding.ViewStubProxy firstViewStub;
    @NonNull
    public final androidx.databinding.ViewStubProxy secondViewStub;
        protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View emptyStateView
        , android.widget.ImageView imageView
        , me.vidu.mobile.view.base.TabView tabView
        , androidx.viewpager2.widget.ViewPager2 viewPager
        , androidx.databinding.ViewStubProxy firstViewStub
        , androidx.databinding.ViewStubProxy secondViewStub
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.emptyStateView = emptyStateView;
            this.imageView = imageView;
            this.tabView = tabView;
            this.viewPager = viewPager;
            this.firstViewStub = firstViewStub;
            this.secondViewStub = secondViewStub;
        }
}
