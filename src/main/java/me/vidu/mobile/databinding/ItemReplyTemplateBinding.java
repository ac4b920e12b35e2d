package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.db.model.DbReplyTemplate;
import me.vidu.mobile.view.base.CustomTextView;

/**
 * Reply template row of the chat's quick replies: the template's text. The subclass fills the view field once through
 * the constructor.
 */
public abstract class ItemReplyTemplateBinding extends ViewDataBinding {

    @NonNull
    public final CustomTextView contentText;
    @Bindable
    protected DbReplyTemplate mTemplate;

    protected ItemReplyTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomTextView contentText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentText = contentText;
    }
}
