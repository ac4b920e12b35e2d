/*
 * Exposes the feedback page's yes and no radio buttons, two text inputs and a hint text as public
 * final fields, so callers reach them without id lookups. Each field is assigned once from the
 * constructor argument of the same name.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Feedback page. The subclass fills the view fields once through the constructor.
 */
public abstract class FragmentFeedbackBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RadioButton radioYes;
    @NonNull
    public final android.widget.RadioButton radioNo;
    @NonNull
    public final me.vidu.mobile.view.base.CustomEditText feedbackEdit;
    @NonNull
    public final me.vidu.mobile.view.base.CustomEditText contactEdit;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView hintText;
        /**
         * The radio buttons and the inputs come in pairs of one type, so a subclass that swaps two
         * of them compiles yet binds, for example, the contact input into feedbackEdit.
         */
        protected FragmentFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RadioButton radioYes
        , android.widget.RadioButton radioNo
        , me.vidu.mobile.view.base.CustomEditText feedbackEdit
        , me.vidu.mobile.view.base.CustomEditText contactEdit
        , me.vidu.mobile.view.base.CustomTextView hintText
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.radioYes = radioYes;
            this.radioNo = radioNo;
            this.feedbackEdit = feedbackEdit;
            this.contactEdit = contactEdit;
            this.hintText = hintText;
        }
}
