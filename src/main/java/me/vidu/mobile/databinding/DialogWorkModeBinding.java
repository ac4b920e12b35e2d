/*
 * Declares the work-mode dialog binding, which holds twenty view references: buttons, dividers, an
 * ImageView, text views, two settings item views, a StateViewGroup and two ConstraintLayouts. The
 * protected constructor forwards the root and local field count to ViewDataBinding, then copies
 * every argument into its matching public final field. Nothing else here changes these fields.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogWorkModeBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button primaryButton;
    @NonNull
    public final android.view.View firstDivider;
    @NonNull
    public final android.widget.ImageView backImage;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView titleText;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView subtitleText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;
    @NonNull
    public final android.view.View secondDivider;
    @NonNull
    public final android.view.View thirdDivider;
    @NonNull
    public final me.vidu.mobile.view.settings.SettingsItemView firstSettingsItem;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView sectionTitleText;
    @NonNull
    public final com.solrinix.aar.pagestate.StateViewGroup stateView;
    /**
     * In DialogWorkModeBindingImpl this field receives slot 0, the root view itself. It is
     * therefore the same object as the binding's root, not a child of it.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView descriptionText;
    @NonNull
    public final me.vidu.mobile.view.settings.SettingsItemView secondSettingsItem;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView valueText;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView hintText;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView footerText;
    @NonNull
    public final android.widget.Button secondaryButton;
    @NonNull
    public final android.view.View footerDivider;
    @NonNull
    public final android.view.View bottomDivider;
        /**
         * The parameter order is the contract with the subclass, which passes casts by position.
         * Five parameters are plain View and eight are CustomTextView, so reordering them without
         * updating the subclass compiles but puts views in the wrong fields.
         */
        protected DialogWorkModeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button primaryButton
        , android.view.View firstDivider
        , android.widget.ImageView backImage
        , me.vidu.mobile.view.base.CustomTextView titleText
        , me.vidu.mobile.view.base.CustomTextView subtitleText
        , androidx.constraintlayout.widget.ConstraintLayout headerLayout
        , android.view.View secondDivider
        , android.view.View thirdDivider
        , me.vidu.mobile.view.settings.SettingsItemView firstSettingsItem
        , me.vidu.mobile.view.base.CustomTextView sectionTitleText
        , com.solrinix.aar.pagestate.StateViewGroup stateView
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , me.vidu.mobile.view.base.CustomTextView descriptionText
        , me.vidu.mobile.view.settings.SettingsItemView secondSettingsItem
        , me.vidu.mobile.view.base.CustomTextView valueText
        , me.vidu.mobile.view.base.CustomTextView hintText
        , me.vidu.mobile.view.base.CustomTextView footerText
        , android.widget.Button secondaryButton
        , android.view.View footerDivider
        , android.view.View bottomDivider
        ) {
            // The superclass is constructed first, so the root and field count are in place before
            // any view field is assigned.
            super(_bindingComponent, _root, _localFieldCount);
            this.primaryButton = primaryButton;
            this.firstDivider = firstDivider;
            this.backImage = backImage;
            this.titleText = titleText;
            this.subtitleText = subtitleText;
            this.headerLayout = headerLayout;
            this.secondDivider = secondDivider;
            this.thirdDivider = thirdDivider;
            this.firstSettingsItem = firstSettingsItem;
            this.sectionTitleText = sectionTitleText;
            this.stateView = stateView;
            this.contentLayout = contentLayout;
            this.descriptionText = descriptionText;
            this.secondSettingsItem = secondSettingsItem;
            this.valueText = valueText;
            this.hintText = hintText;
            this.footerText = footerText;
            this.secondaryButton = secondaryButton;
            this.footerDivider = footerDivider;
            this.bottomDivider = bottomDivider;
        }
}
