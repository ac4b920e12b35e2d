/*
 * Abstract binding for a row with two CustomTextViews, labelView and actionView, plus a bindable
 * DbSearch kept in the field named search. The subclass supplies the views once through the
 * constructor and implements setSearch.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Search record row. The subclass fills the view fields once through the constructor.
 */
public abstract class ItemSearchRecordBinding extends ViewDataBinding {
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView labelView;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView actionView;
    @Bindable
    protected me.vidu.mobile.db.model.DbSearch search;
        protected ItemSearchRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , me.vidu.mobile.view.base.CustomTextView labelView
        , me.vidu.mobile.view.base.CustomTextView actionView
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.labelView = labelView;
            this.actionView = actionView;
        }

    public abstract void setSearch(@Nullable me.vidu.mobile.db.model.DbSearch search);

    /**
     * Returns the search field unchanged; it stays null until a subclass assigns it.
     */
    @Nullable
    public me.vidu.mobile.db.model.DbSearch getSearch() {
        return search;
    }
}
