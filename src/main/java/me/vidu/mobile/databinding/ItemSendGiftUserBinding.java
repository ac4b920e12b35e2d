/*
 * Base binding for a row in a send-gift user list. It exposes the avatar, name, count and check
 * views and a bindable SendGiftUser in mGiftUser for a subclass to draw. container and giftIcon
 * are marked @Nullable, so code using them must handle null, while the other four views are
 * non-null.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import me.vidu.mobile.bean.gift.SendGiftUser;
import me.vidu.mobile.view.base.CustomTextView;

public abstract class ItemSendGiftUserBinding extends ViewDataBinding {
    @NonNull
    public final SimpleDraweeView avatarImage;
    @Nullable
    public final ConstraintLayout container;
    @Nullable
    public final SimpleDraweeView giftIcon;
    @NonNull
    public final CustomTextView nameText;
    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final CustomTextView countText;

    @Bindable
    protected SendGiftUser mGiftUser;

    /**
     * The parameters come in a different order from the field declarations, so a subclass must
     * pass avatar, container, name, gift icon, count and then check icon.
     */
    protected ItemSendGiftUserBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SimpleDraweeView avatarImage, ConstraintLayout container, CustomTextView nameText
        , SimpleDraweeView giftIcon, CustomTextView countText, ImageView checkIcon
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.container = container;
        this.nameText = nameText;
        this.giftIcon = giftIcon;
        this.countText = countText;
        this.checkIcon = checkIcon;
    }
}
