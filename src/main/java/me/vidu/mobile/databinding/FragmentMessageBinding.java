/*
 * Holds typed references to six views of one layout: two icons, two recycler views, a page-state
 * container and a refresh layout. A concrete subclass finds these views and passes them to the
 * protected constructor, which stores each one.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrinix.aar.pagestate.StateViewGroup;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class FragmentMessageBinding extends ViewDataBinding {

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final RecyclerView messageList;

    @NonNull
    public final StateViewGroup stateView;

    @NonNull
    public final RecyclerView notifyList;

    @NonNull
    public final TwinklingRefreshLayout refreshLayout;

    /**
     * _localFieldCount is passed to the base class, which sizes its table of observed fields from
     * it. FragmentMessageBindingImpl passes 0.
     */
    protected FragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView leftIcon, ImageView rightIcon, RecyclerView messageList, StateViewGroup stateView, RecyclerView notifyList, TwinklingRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.messageList = messageList;
        this.stateView = stateView;
        this.notifyList = notifyList;
        this.refreshLayout = refreshLayout;
    }
}
