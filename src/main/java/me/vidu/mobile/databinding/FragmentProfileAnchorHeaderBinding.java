/*
 * Holds final references to the views of a profile header layout: an avatar image, a badge, title
 * and subtitle texts, a divider, a loading view and three stub proxies. The subclass passes each
 * view in once through the constructor, so the references cannot change after the binding exists.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.facebook.drawee.view.SimpleDraweeView;

import me.vidu.mobile.view.base.CustomTextView;
import me.vidu.mobile.view.pagestate.VLoadingView;

public abstract class FragmentProfileAnchorHeaderBinding extends ViewDataBinding {

    @NonNull
    public final SimpleDraweeView avatar;

    @NonNull
    public final ImageView badge;

    /**
     * Wraps a ViewStub. The proxied view and its binding exist only after the stub inflates.
     */
    @NonNull
    public final ViewStubProxy firstStub;

    @NonNull
    public final VLoadingView loadingView;

    @NonNull
    public final ViewStubProxy secondStub;

    @NonNull
    public final CustomTextView titleText;

    @NonNull
    public final ViewStubProxy thirdStub;

    @NonNull
    public final View divider;

    @NonNull
    public final CustomTextView subtitleText;

    protected FragmentProfileAnchorHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SimpleDraweeView avatar, ImageView badge, ViewStubProxy firstStub, VLoadingView loadingView,
        ViewStubProxy secondStub, CustomTextView titleText, ViewStubProxy thirdStub, View divider,
        CustomTextView subtitleText) {
        // The field count tells ViewDataBinding how many observable slots the subclass will track.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.badge = badge;
        this.firstStub = firstStub;
        this.loadingView = loadingView;
        this.secondStub = secondStub;
        this.titleText = titleText;
        this.thirdStub = thirdStub;
        this.divider = divider;
        this.subtitleText = subtitleText;
    }
}
