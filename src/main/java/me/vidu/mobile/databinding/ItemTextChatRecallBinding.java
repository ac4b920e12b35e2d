/*
 * Base binding for a chat row with a DbMessage variable, a content text view and a ViewStubProxy
 * wrapping a stub whose view and binding exist only after it is inflated. Subclasses pass both
 * views to this constructor, which stores them in final fields.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTextChatRecallBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected me.vidu.mobile.db.model.DbMessage mMessage;
    // values
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView contentText;
    @NonNull
    public final androidx.databinding.ViewStubProxy timeViewstub;

    protected ItemTextChatRecallBinding(Object _bindingComponent, View _root, int _localFieldCount
        , me.vidu.mobile.view.base.CustomTextView contentText
        , androidx.databinding.ViewStubProxy timeViewstub
        ) {
        super(_bindingComponent, _root, _localFieldCount
            );
        this.contentText = contentText;
        this.timeViewstub = timeViewstub;
    }
}
