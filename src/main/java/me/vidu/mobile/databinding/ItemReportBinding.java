/*
 * Abstract binding that keeps the bound ReportItem in mItem and exposes no view fields; storing
 * the item and rebinding are left to the subclass's setItem.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Report reason row: the reason's title.
 */
public abstract class ItemReportBinding extends ViewDataBinding {
    @Bindable
    protected me.vidu.mobile.bean.report.ReportItem mItem;

        protected ItemReportBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
            super(_bindingComponent, _root, _localFieldCount);
        }

    public abstract void setItem(@Nullable me.vidu.mobile.bean.report.ReportItem item);
}
