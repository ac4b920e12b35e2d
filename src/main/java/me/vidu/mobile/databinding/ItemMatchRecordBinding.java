/*
 * Base binding for a match record row that holds the bindable record. Subclasses implement setItem
 * to store and show it, and getItem returns the record last stored, which is null before any call.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Match record row. The subclass fills the view fields once through the constructor.
 */
public abstract class ItemMatchRecordBinding extends ViewDataBinding {
    @Bindable
    protected me.vidu.mobile.bean.record.Record mItem;
        protected ItemMatchRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
            super(_bindingComponent, _root, _localFieldCount);
        }

    public abstract void setItem(@Nullable me.vidu.mobile.bean.record.Record item);

    @Nullable
    public me.vidu.mobile.bean.record.Record getItem() {
        return mItem;
    }
}
