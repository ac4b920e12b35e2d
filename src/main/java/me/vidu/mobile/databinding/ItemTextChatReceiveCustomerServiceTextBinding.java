package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Received customer service text: contentTv shows the message's content or its translation. The subclass fills the
 * view fields once through the constructor.
 */
public abstract class ItemTextChatReceiveCustomerServiceTextBinding extends ViewDataBinding {
    @Bindable
    protected me.vidu.mobile.db.model.DbMessage mMessage;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView contentTv;
    @NonNull
    public final androidx.databinding.ViewStubProxy timeViewstub;
        protected ItemTextChatReceiveCustomerServiceTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , me.vidu.mobile.view.base.CustomTextView contentTv
        , androidx.databinding.ViewStubProxy timeViewstub
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.contentTv = contentTv;
            this.timeViewstub = timeViewstub;
        }
}
