/*
 * Holds final references to the views of a user profile header. These are an avatar, a badge, name
 * and description texts, a Lottie animation view, two more image views, a loading view and two
 * stub proxies. A subclass supplies each view once through the constructor, so the references
 * cannot change afterwards. The class itself binds no data.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;

import me.vidu.mobile.view.base.CustomTextView;
import me.vidu.mobile.view.pagestate.VLoadingView;

public abstract class FragmentProfileUserHeaderBinding extends ViewDataBinding {

    @NonNull
    public final SimpleDraweeView avatar;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final CustomTextView nameText;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final ImageView iconView;

    /**
     * emptyStub and errorStub yield views and bindings only after their stubs inflate.
     */
    @NonNull
    public final ViewStubProxy emptyStub;

    @NonNull
    public final VLoadingView loadingView;

    @NonNull
    public final ViewStubProxy errorStub;

    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final CustomTextView descriptionText;

    protected FragmentProfileUserHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SimpleDraweeView avatar, ImageView badge, CustomTextView nameText,
        LottieAnimationView animationView, ImageView iconView, ViewStubProxy emptyStub,
        VLoadingView loadingView, ViewStubProxy errorStub, ImageView actionIcon,
        CustomTextView descriptionText) {
        // _localFieldCount tells ViewDataBinding how many observable slots the subclass will
        // track.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.badge = badge;
        this.nameText = nameText;
        this.animationView = animationView;
        this.iconView = iconView;
        this.emptyStub = emptyStub;
        this.loadingView = loadingView;
        this.errorStub = errorStub;
        this.actionIcon = actionIcon;
        this.descriptionText = descriptionText;
    }
}
