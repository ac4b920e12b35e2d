/*
 * Declares the view references and the one bindable variable of the anchor profile info layout.
 * The views are text views for name, ID, biography, counts, price, tag, label and level, a gender
 * icon, a rating bar, ConstraintLayout containers, plain views and a stub proxy. The subclass
 * supplies every view through the constructor. It also implements setUserDetail, which stores the
 * value and schedules the views to be refilled. getUserDetail only reads back the last value set.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import me.vidu.mobile.bean.user.UserDetail;
import me.vidu.mobile.view.base.CustomTextView;
import me.vidu.mobile.view.ratingbar.MaterialRatingBar;

public abstract class FragmentProfileAnchorInfoBinding extends ViewDataBinding {

    @NonNull
    public final CustomTextView biography;

    @NonNull
    public final View backgroundView;

    @NonNull
    public final ConstraintLayout statsLayout;

    @NonNull
    public final CustomTextView followedCountText;

    @NonNull
    public final CustomTextView labelText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final CustomTextView followingCountText;

    @NonNull
    public final CustomTextView tagText;

    @NonNull
    public final ImageView genderIcon;

    @NonNull
    public final CustomTextView priceText;

    @NonNull
    public final MaterialRatingBar ratingBar;

    @NonNull
    public final CustomTextView serialText;

    /**
     * Proxy for a ViewStub. The views inside exist only after the stub inflates.
     */
    @NonNull
    public final ViewStubProxy vipStub;

    @NonNull
    public final ConstraintLayout vipLayout;

    @NonNull
    public final CustomTextView levelText;

    @NonNull
    public final View separator;

    @NonNull
    public final CustomTextView usernameText;

    @Bindable
    protected UserDetail userDetail;

    protected FragmentProfileAnchorInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CustomTextView biography, View backgroundView, ConstraintLayout statsLayout,
        CustomTextView followedCountText, CustomTextView labelText, ConstraintLayout contentLayout,
        CustomTextView followingCountText, CustomTextView tagText, ImageView genderIcon,
        CustomTextView priceText, MaterialRatingBar ratingBar, CustomTextView serialText,
        ViewStubProxy vipStub, ConstraintLayout vipLayout, CustomTextView levelText,
        View separator, CustomTextView usernameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.biography = biography;
        this.backgroundView = backgroundView;
        this.statsLayout = statsLayout;
        this.followedCountText = followedCountText;
        this.labelText = labelText;
        this.contentLayout = contentLayout;
        this.followingCountText = followingCountText;
        this.tagText = tagText;
        this.genderIcon = genderIcon;
        this.priceText = priceText;
        this.ratingBar = ratingBar;
        this.serialText = serialText;
        this.vipStub = vipStub;
        this.vipLayout = vipLayout;
        this.levelText = levelText;
        this.separator = separator;
        this.usernameText = usernameText;
    }

    /**
     * Accepts null, in which case the subclass reads no property from it.
     */
    public abstract void setUserDetail(@Nullable UserDetail userDetail);

    /**
     * Returns the field as last assigned, which stays null until setUserDetail runs.
     */
    @Nullable
    public UserDetail getUserDetail() {
        return userDetail;
    }
}
