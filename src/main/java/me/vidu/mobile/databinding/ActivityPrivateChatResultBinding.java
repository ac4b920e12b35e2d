/*
 * Exposes eleven final view references: four image views, one of them a SimpleDraweeView, and
 * seven CustomTextViews. A subclass resolves them from the layout and passes them to the protected
 * constructor in field order. The class keeps no variables and binds no data, so it only gives
 * direct access to these views. Both implementations in this package map the same ids to the same
 * slots.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Result screen after a private call. The subclass fills the view fields once through the constructor.
 */
public abstract class ActivityPrivateChatResultBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarIv;
    @NonNull
    public final android.widget.ImageView vipIv;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView resultTypeTv;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView reasonTv;
    @NonNull
    public final android.widget.ImageView faqView;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView durationTv;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView callIdTv;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView routeView;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView pointIncomeTv;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView coinIncomeTv;
    @NonNull
    public final android.widget.ImageView closeView;
        /**
         * The parameter order is the contract with the subclasses, since each passes the views in
         * this order. Two parameters of the same type, such as two of the seven text views, could
         * be swapped and still compile, putting the wrong views into the fields.
         */
        protected ActivityPrivateChatResultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView avatarIv
        , android.widget.ImageView vipIv
        , me.vidu.mobile.view.base.CustomTextView resultTypeTv
        , me.vidu.mobile.view.base.CustomTextView reasonTv
        , android.widget.ImageView faqView
        , me.vidu.mobile.view.base.CustomTextView durationTv
        , me.vidu.mobile.view.base.CustomTextView callIdTv
        , me.vidu.mobile.view.base.CustomTextView routeView
        , me.vidu.mobile.view.base.CustomTextView pointIncomeTv
        , me.vidu.mobile.view.base.CustomTextView coinIncomeTv
        , android.widget.ImageView closeView
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.avatarIv = avatarIv;
            this.vipIv = vipIv;
            this.resultTypeTv = resultTypeTv;
            this.reasonTv = reasonTv;
            this.faqView = faqView;
            this.durationTv = durationTv;
            this.callIdTv = callIdTv;
            this.routeView = routeView;
            this.pointIncomeTv = pointIncomeTv;
            this.coinIncomeTv = coinIncomeTv;
            this.closeView = closeView;
        }
}
