/*
 * Declares the three plain views of a situation row and the observable Situation variable.
 * ItemSituationItemBindingImpl supplies the views from its own slot mapping.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSituationItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.view.View dividerView;
    @NonNull
    public final android.view.View leftView;
    @NonNull
    public final android.view.View rightView;
    // variables
    @Bindable
    protected me.vidu.mobile.bean.recruiting.Situation mSituation;

    protected ItemSituationItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View dividerView, android.view.View leftView, android.view.View rightView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerView = dividerView;
        this.leftView = leftView;
        this.rightView = rightView;
    }

}
