/*
 * Wraps an RxJava Subscriber with an optional loading dialog: onStart shows it, and onCompleted or
 * onError unsubscribes and dismisses it. Each item goes to onSuccess. Errors are logged, turned
 * into a ResponseException and passed to onApiError, which subclasses override and may chain
 * further requests from. A null context, or the no-argument constructor, leaves the dialog null,
 * so the same flow runs without any UI.
 */
package api

import android.content.Context
import androidx.annotation.StringRes
import rx.Subscriber
import app.logger.LogManager
import me.vidu.mobile.R
import me.vidu.mobile.bean.exception.ResponseException
import helper.SubscriptionUtils
import ui.dialog.LoadingDialog
import app.util.ResourceHelper

open class ProgressSubscriber<T> : Subscriber<T> {
    private var loadingDialog: LoadingDialog? = null

    constructor()

    constructor(context: Context?) {
        context?.also {
            loadingDialog = LoadingDialog(it).apply {
                setCanceledOnTouchOutside(false)
                setMessageResId(R.string.loading)
                setSubscription(this@ProgressSubscriber)
            }
        }
    }

    constructor(context: Context?, @StringRes resId: Int) {
        context?.also {
            loadingDialog = LoadingDialog(it).apply {
                setCanceledOnTouchOutside(false)
                setMessageResId(resId)
                setSubscription(this@ProgressSubscriber)
            }
        }
    }

    /**
     * Only this constructor calls setCancelable; the others leave cancelability as the dialog sets
     * it.
     */
    constructor(context: Context?, cancelable: Boolean) {
        context?.also {
            loadingDialog = LoadingDialog(it).apply {
                setCancelable(cancelable)
                setCanceledOnTouchOutside(false)
                setMessageResId(R.string.loading)
                setSubscription(this@ProgressSubscriber)
            }
        }
    }

    override fun onError(e: Throwable) {
        val message = e.message
        // Kotlin 空安全检查失败的异常单独上报
        if (message != null && message.contains("Parameter specified as non-null is null")) {
            LogManager.errorWithDetail("RxSubscriber", "onError -> ${e.message}", "3006")
        } else {
            LogManager.error("RxSubscriber", "onError -> ${e.message}")
        }
        // onApiError runs before unsubscribe and dismiss, so an override that starts another
        // request does so while this dialog is still open.
        onApiError(ExceptionHandler.toResponseException(e))
        SubscriptionUtils.unsubscribe(this)
        dismissLoading()
    }

    override fun onCompleted() {
        SubscriptionUtils.unsubscribe(this)
        dismissLoading()
    }

    override fun onNext(t: T) {
        onSuccess(t)
    }

    override fun onStart() {
        super.onStart()
        showLoading()
    }

    open fun onSuccess(value: T) {
    }

    open fun onApiError(throwable: ResponseException) {
        // Errors with this code return before any toast, whatever isToast says.
        if (throwable.code == API_USER_IS_BANED) {
            return
        }
        if (throwable.isToast) {
            ResourceHelper.showToast(throwable.message)
        }
    }

    private fun dismissLoading() {
        loadingDialog?.dismiss()
        // Nulling the reference makes a repeated dismiss a no-op.
        loadingDialog = null
    }

    private fun showLoading() {
        loadingDialog?.show()
    }

    companion object {
        private const val API_USER_IS_BANED = 90004
    }
}
