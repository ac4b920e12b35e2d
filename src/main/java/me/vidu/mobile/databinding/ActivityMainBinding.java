package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Main screen: the page pager and the bottom tab list. The subclass fills the view fields once through the constructor.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 pager;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView navList;
        protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.viewpager2.widget.ViewPager2 pager
        , androidx.recyclerview.widget.RecyclerView navList
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.pager = pager;
            this.navList = navList;
        }
}
