/*
 * Holds final references to a back image, a title text and the notification list. A subclass sets
 * them once through the protected constructor, so screen code reaches these views without
 * searching the layout by id.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Notification list screen. The subclass fills the view fields once through the constructor.
 */
public abstract class ActivityNotificationBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView backImage;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView titleText;
    /**
     * Nothing in this binding fills the list; it only exposes the view.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView notificationList;
        protected ActivityNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backImage
        , me.vidu.mobile.view.base.CustomTextView titleText
        , androidx.recyclerview.widget.RecyclerView notificationList
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.backImage = backImage;
            this.titleText = titleText;
            this.notificationList = notificationList;
        }
}
