/*
 * Holds the view references of one layout plus two bindable values, a match report and a fragment,
 * which a concrete subclass sets through the two abstract setters. The constructor is the only
 * place the view fields are written. The getters hand back whatever sits in the protected fields,
 * which stay null until something assigns them.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Match report header. The subclass fills the view fields once through the constructor.
 */
public abstract class ItemMatchReportBinding extends ViewDataBinding {
    /**
     * Each view field is final and set once from the constructor argument of the same name, so no
     * method here can point it at another view.
     */
    @NonNull
    public final android.widget.ImageView fullMonthImage;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView label1;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView iconImage;
    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final android.view.View label2;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView menuButton;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView buttonLayout;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView label3;
    @Bindable
    protected me.vidu.mobile.bean.record.MatchReport mMatchReport;
    @Bindable
    protected me.vidu.mobile.ui.fragment.record.MatchReportFragment mFragment;
        protected ItemMatchReportBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView fullMonthImage
        , me.vidu.mobile.view.base.CustomTextView label1
        , me.vidu.mobile.view.base.CustomTextView iconImage
        , android.view.View label2
        , me.vidu.mobile.view.base.CustomTextView menuButton
        , me.vidu.mobile.view.base.CustomTextView buttonLayout
        , me.vidu.mobile.view.base.CustomTextView label3
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.fullMonthImage = fullMonthImage;
            this.label1 = label1;
            this.iconImage = iconImage;
            this.label2 = label2;
            this.menuButton = menuButton;
            this.buttonLayout = buttonLayout;
            this.label3 = label3;
        }

    /**
     * Abstract, so how the report is stored and when the views refresh is up to the subclass;
     * getMatchReport only reflects the new value if the subclass writes mMatchReport.
     */
    public abstract void setMatchReport(@Nullable me.vidu.mobile.bean.record.MatchReport matchReport);

    @Nullable
    public me.vidu.mobile.bean.record.MatchReport getMatchReport() {
        return mMatchReport;
    }

    public abstract void setFragment(@Nullable me.vidu.mobile.ui.fragment.record.MatchReportFragment fragment);

    @Nullable
    public me.vidu.mobile.ui.fragment.record.MatchReportFragment getFragment() {
        return mFragment;
    }
}
