/*
 * Base binding for a search-result row that holds one UserInfoView and a bindable BaseUserInfo in
 * mUserInfo; a subclass sets mUserInfo and writes it into the view.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import me.vidu.mobile.bean.user.BaseUserInfo;
import me.vidu.mobile.view.user.UserInfoView;

public abstract class ItemSearchUserBinding extends ViewDataBinding {
    @NonNull
    public final UserInfoView userInfoView;

    @Bindable
    protected BaseUserInfo mUserInfo;

    /**
     * The subclass passes in the view after finding it in the inflated layout.
     */
    protected ItemSearchUserBinding(Object _bindingComponent, View _root, int _localFieldCount
        , UserInfoView userInfoView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.userInfoView = userInfoView;
    }
}
