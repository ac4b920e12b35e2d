/*
 * A full-height loading dialog with no dimming that spins an animation on its image while shown
 * and can hold an Rx Subscription. onBind gets the binding, sets the dim amount, starts the
 * animation and registers a dismiss listener. That listener cancels the attached subscription if
 * it is still active and clears the animation. The setters return the dialog so calls can be
 * chained before showing.
 */
package ui.dialog

import android.content.Context
import androidx.annotation.StringRes
import app.util.AnimationUtils2
import app.util.DeviceUtil
import base.BaseDialog
import me.vidu.mobile.R
import me.vidu.mobile.databinding.DialogLoadingBinding
import rx.Subscription


open class LoadingDialog(context: Context) : BaseDialog(context) {

    companion object {
        private const val TAG = "LoadingDialog"
    }

    private var message: String? = null
    private var binding: DialogLoadingBinding? = null
    private var subscription: Subscription? = null

    /**
     * Covers the screen below the status bar, for example 2400 - 80 = 2320 pixels.
     */
    override val height: Int get() {
        val deviceUtil = DeviceUtil
        return deviceUtil.getScreenHeight() - deviceUtil.getStatusBarHeight()
    }

    private fun getDimAmount(): Float = 0f

    override fun onBind() {
        binding = viewBinding<DialogLoadingBinding>()
        window?.setDimAmount(getDimAmount())
        binding?.loadingImage?.run {
            startAnimation(AnimationUtils2.loadingAnimation())
        }
        setOnDismissListener {
            // Dismissing the dialog cancels the attached work; a subscription that already ended
            // is left alone.
            subscription?.let { if (!it.isUnsubscribed) it.unsubscribe() }
            binding?.loadingImage?.clearAnimation()
        }
    }

    override val dialogTag: String get() = TAG

    override val layoutId: Int get() = R.layout.dialog_loading

    /**
     * Holds one subscription; a later call replaces the earlier one, which then is not cancelled
     * on dismiss.
     */
    fun setSubscription(subscription: Subscription): LoadingDialog {
        this.subscription = subscription
        return this
    }

    fun setMessageResId(@StringRes resId: Int) = apply {
        this.message = context.getString(resId)
    }

    fun setMessage(message: String?) = apply {
        this.message = message
    }
}
