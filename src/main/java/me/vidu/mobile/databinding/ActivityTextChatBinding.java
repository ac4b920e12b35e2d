/*
 * Declares the view references of a text chat screen layout as public final fields, filled once by
 * the constructor from views the subclass has already located. Two entries are ViewStubProxy
 * wrappers rather than views, so the panels behind them exist only after the stubs are inflated.
 * The rest are plain views, image views, two RecyclerViews and the custom text and edit views.
 */
package me.vidu.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import me.vidu.mobile.view.base.CustomEditText;
import me.vidu.mobile.view.base.CustomTextView;

public abstract class ActivityTextChatBinding extends ViewDataBinding {
    // views
    @NonNull
    public final View chatBackground;
    @NonNull
    public final View inputBarOverlay;
    @NonNull
    public final View maskView;
    @NonNull
    public final ImageView attachButton;
    @NonNull
    public final RecyclerView messageRv;
    @NonNull
    public final CustomEditText inputEditText;
    @NonNull
    public final ImageView leftArrow;
    /**
     * Wraps a ViewStub; until that stub is inflated, the proxy holds no inflated view or binding.
     */
    @NonNull
    public final ViewStubProxy stubPanel;
    @NonNull
    public final ViewStubProxy stubExtra;
    @NonNull
    public final ImageView rightArrow;
    @NonNull
    public final RecyclerView menuRv;
    @NonNull
    public final CustomTextView titleText;

/**
 * Subclasses pass the local field count and then the views in exactly this order, and each
 * argument is stored unchanged.
 */
protected ActivityTextChatBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View chatBackground, View inputBarOverlay, View maskView, ImageView attachButton
        , RecyclerView messageRv, CustomEditText inputEditText, ImageView leftArrow
        , ViewStubProxy stubPanel, ViewStubProxy stubExtra, ImageView rightArrow
        , RecyclerView menuRv, CustomTextView titleText
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatBackground = chatBackground;
    this.inputBarOverlay = inputBarOverlay;
    this.maskView = maskView;
    this.attachButton = attachButton;
    this.messageRv = messageRv;
    this.inputEditText = inputEditText;
    this.leftArrow = leftArrow;
    this.stubPanel = stubPanel;
    this.stubExtra = stubExtra;
    this.rightArrow = rightArrow;
    this.menuRv = menuRv;
    this.titleText = titleText;
}
}
