/*
 * Declares a reply-template row's content text and icon views, plus the DbReplyTemplate bound to
 * them. The constructor stores the views its caller supplies, and mTemplate is the @Bindable
 * variable that an implementation reads.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.db.model.DbReplyTemplate;
import me.vidu.mobile.view.base.CustomTextView;

public abstract class ItemEditReplyTemplateBinding extends ViewDataBinding {

    @NonNull
    public final CustomTextView contentText;
    @NonNull
    public final ImageView iconImage;
    @Bindable
    protected DbReplyTemplate mTemplate;

    protected ItemEditReplyTemplateBinding(Object _bindingComponent, View viewRoot, int localFieldCount
        , CustomTextView contentText
        , ImageView iconImage
        ) {
        super(_bindingComponent, viewRoot, localFieldCount);
        this.contentText = contentText;
        this.iconImage = iconImage;
    }
}
