/*
 * Declares the data binding for a row that shows one ChatText in a single CustomTextView. The
 * concrete subclass passes the view up through the constructor and implements setChatText.
 * getChatText only returns the stored field.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Voice translation result row. The subclass fills the view fields once through the constructor.
 */
public abstract class ItemVoiceTranslateResultBinding extends ViewDataBinding {
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView contentView;
    @Bindable
    protected me.vidu.mobile.bean.chat.ChatText mChatText;
        protected ItemVoiceTranslateResultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , me.vidu.mobile.view.base.CustomTextView contentView
        ) {
            // _localFieldCount tells ViewDataBinding how many observable objects the subclass may
            // register for change tracking.
            super(_bindingComponent, _root, _localFieldCount);
            this.contentView = contentView;
        }

    public abstract void setChatText(@Nullable me.vidu.mobile.bean.chat.ChatText chatText);

    @Nullable
    public me.vidu.mobile.bean.chat.ChatText getChatText() {
        return mChatText;
    }
}
