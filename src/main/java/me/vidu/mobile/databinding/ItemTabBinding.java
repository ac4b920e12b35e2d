/*
 * Abstract binding for a tab item that declares the icon view and three bindable variables: an
 * adapter, a MainTab and the tab's position.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTabBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView iconView;
    // variables
    @Bindable
    protected me.vidu.mobile.adapter.base.BaseAdapter mAdapter;
    @Bindable
    protected me.vidu.mobile.bean.tab.MainTab mTab;
    /**
     * Boxed Integer, so the tab index may be null.
     */
    @Bindable
    protected java.lang.Integer mTabIndex;

    protected ItemTabBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView iconView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
    }

}
