/*
 * Holds final references to a gender icon, a name text and a VIP stub, plus a bindable user detail
 * that the layout reads. A subclass supplies the views through the protected constructor and
 * implements setUserInfo. getUserInfo returns whatever value was last stored.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Outgoing call screen. The subclass fills the view fields once through the constructor.
 */
public abstract class ActivityOutgoingCallBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView genderIcon;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView nameText;
    @NonNull
    public final androidx.databinding.ViewStubProxy vipStub;
    /**
     * Null until setUserInfo is called; the subclass reads it on each binding pass.
     */
    @Bindable
    protected me.vidu.mobile.bean.user.UserDetail mUserInfo;
        protected ActivityOutgoingCallBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView genderIcon
        , me.vidu.mobile.view.base.CustomTextView nameText
        , androidx.databinding.ViewStubProxy vipStub
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.genderIcon = genderIcon;
            this.nameText = nameText;
            this.vipStub = vipStub;
        }

    public abstract void setUserInfo(@Nullable me.vidu.mobile.bean.user.UserDetail userInfo);

    @Nullable
    public me.vidu.mobile.bean.user.UserDetail getUserInfo() {
        return mUserInfo;
    }
}
