/*
 * Holds the home banner row's two views, the banner pager and the guide point view, as public
 * final fields. The generated subclass's constructor sets them once. No variable is declared here,
 * so the layout exposes views only.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Home banner row. The subclass fills the view fields once through the constructor.
 */
public abstract class ItemHomeBannerBinding extends ViewDataBinding {
    @NonNull
    public final com.zhpan.bannerview.BannerViewPager<Object, com.zhpan.bannerview.BaseViewHolder<Object>> banner;
    @NonNull
    public final me.vidu.mobile.view.base.GuidePointView guidePointRv;
        /**
         * The subclass passes in the views from mapped slots 1 and 2, and they stay fixed
         * afterwards.
         */
        protected ItemHomeBannerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zhpan.bannerview.BannerViewPager<Object, com.zhpan.bannerview.BaseViewHolder<Object>> banner
        , me.vidu.mobile.view.base.GuidePointView guidePointRv
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.banner = banner;
            this.guidePointRv = guidePointRv;
        }
}
