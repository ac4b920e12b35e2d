/*
 * Exposes the home task layout's refresh layout, text view, image, three progress views and one
 * view stub as final public fields. The stub is held through a ViewStubProxy so its inflated
 * content can be reached later. A subclass passes all seven in once through the protected
 * constructor, and nothing here changes them afterward.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Home task page. The subclass fills the view fields once through the constructor.
 */
public abstract class FragmentHomeTaskBinding extends ViewDataBinding {
    @NonNull
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView firstTextView;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final me.vidu.mobile.view.task.DailyMatchesProgressView matchesProgress;
    @NonNull
    public final me.vidu.mobile.view.task.DailyPointProgressView pointProgress;
    @NonNull
    public final me.vidu.mobile.view.task.ScrollableProgressView scrollableProgress;
    @NonNull
    public final androidx.databinding.ViewStubProxy viewStub;
        /**
         * Parameters follow the field order; the implementation supplies bindings slots 1 to 6
         * cast to their view types and slot 7 wrapped in a new proxy.
         */
        protected FragmentHomeTaskBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout
        , me.vidu.mobile.view.base.CustomTextView firstTextView
        , android.widget.ImageView imageView
        , me.vidu.mobile.view.task.DailyMatchesProgressView matchesProgress
        , me.vidu.mobile.view.task.DailyPointProgressView pointProgress
        , me.vidu.mobile.view.task.ScrollableProgressView scrollableProgress
        , androidx.databinding.ViewStubProxy viewStub
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.refreshLayout = refreshLayout;
            this.firstTextView = firstTextView;
            this.imageView = imageView;
            this.matchesProgress = matchesProgress;
            this.pointProgress = pointProgress;
            this.scrollableProgress = scrollableProgress;
            this.viewStub = viewStub;
        }
}
