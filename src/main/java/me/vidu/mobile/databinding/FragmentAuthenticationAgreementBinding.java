/*
 * Declares the authentication agreement fragment binding, which holds three CustomTextViews and a
 * check ImageView. The protected constructor passes the root and local field count to
 * ViewDataBinding and assigns each final field once.
 */
package me.vidu.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAuthenticationAgreementBinding extends ViewDataBinding {
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView agreementText;
    @NonNull
    public final android.widget.ImageView checkImage;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView privacyText;
    @NonNull
    public final me.vidu.mobile.view.base.CustomTextView userAgreementText;
        /**
         * Three parameters share the CustomTextView type, so a subclass must pass its views in
         * this exact order. Swapped arguments would compile and put the text views in the wrong
         * fields.
         */
        protected FragmentAuthenticationAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount
        , me.vidu.mobile.view.base.CustomTextView agreementText
        , android.widget.ImageView checkImage
        , me.vidu.mobile.view.base.CustomTextView privacyText
        , me.vidu.mobile.view.base.CustomTextView userAgreementText
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.agreementText = agreementText;
            this.checkImage = checkImage;
            this.privacyText = privacyText;
            this.userAgreementText = userAgreementText;
        }
}
