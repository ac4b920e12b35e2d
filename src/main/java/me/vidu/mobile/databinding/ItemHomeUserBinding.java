/*
 * Holds typed, non-null references to a home user cell's avatar image, badge image and info
 * container. A subclass supplies these three views through the protected constructor, and the
 * final fields keep them fixed afterwards. The text views that show user data are held privately
 * by the subclass instead.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Home user cell. The subclass fills the view fields once through the constructor.
 */
public abstract class ItemHomeUserBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarView;
    @NonNull
    public final android.widget.ImageView badgeView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout userInfoView;
        protected ItemHomeUserBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView avatarView
        , android.widget.ImageView badgeView
        , androidx.constraintlayout.widget.ConstraintLayout userInfoView
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.avatarView = avatarView;
            this.badgeView = badgeView;
            this.userInfoView = userInfoView;
        }
}
