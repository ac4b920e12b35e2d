package ui.dialog

import android.content.Context
import androidx.annotation.StringRes
import app.util.AnimationUtils2
import app.util.DeviceUtil
import base.BaseDialog
import me.vidu.mobile.R
import me.vidu.mobile.databinding.DialogLoadingBinding
import reactive.Subscription
import rxutil.SubscriptionUtils

open class LoadingDialog(context: Context) : BaseDialog(context) {

    companion object {
        private const val TAG = "LoadingDialog"
    }

    private var message: String? = null
    private var binding: DialogLoadingBinding? = null
    private var subscription: Subscription? = null

    override fun getDialogHeight(): Int {
        val deviceUtil = DeviceUtil.instance
        return deviceUtil.getScreenHeightDp() - deviceUtil.getStatusBarHeight()
    }

    override fun getDimAmount(): Float = 0f

    override fun initView() {
        binding = getViewBinding() as DialogLoadingBinding
        binding?.loadingImage?.run {
            startAnimation(AnimationUtils2.loadingAnimation())
        }
        // Dismissing cancels the attached work and stops the spinner animation.
        setOnDismissListener {
            subscription?.let { SubscriptionUtils.unsubscribe(it) }
            binding?.loadingImage?.clearAnimation()
        }
    }

    override fun getDialogTag(): String = TAG

    override fun getLayoutId(): Int = R.layout.dialog_loading

    /**
     * Holds one subscription; a later call replaces the earlier one.
     */
    fun setSubscription(subscription: Subscription): LoadingDialog {
        this.subscription = subscription
        return this
    }

    /**
     * The string is resolved at call time, so a valid context is needed here.
     */
    fun setMessageResId(@StringRes resId: Int) = apply {
        this.message = context.getString(resId)
    }

    fun setMessage(message: String?) = apply {
        this.message = message
    }
}
