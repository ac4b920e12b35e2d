/*
 * Gives view models a shared apiErrorState LiveData, a thread-safe list of Rx subscriptions and
 * logging tagged with vTag. Subclasses add subscriptions, call clearSubscriptions to cancel them
 * and call postError to turn a ResponseException into an error state.
 */
package me.vidu.mobile.viewmodel.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.logger.LogManager
import me.vidu.mobile.R
import me.vidu.mobile.bean.api.ApiErrorState
import me.vidu.mobile.bean.exception.ResponseException
import app.util.ResourceHelper
import rx.Subscription
import helper.SubscriptionUtils
import java.util.ArrayList
import java.util.Collections

open class BaseViewModel : ViewModel() {

    val apiErrorState = MutableLiveData<ApiErrorState>()
    /**
     * Collections.synchronizedList locks on the list itself, so adds from other threads wait while
     * clearSubscriptions holds that same lock.
     */
    protected val subscriptions: MutableList<Subscription> = Collections.synchronizedList(ArrayList())

    /**
     * Code 90002 maps to state 1 with the account_forbidden text. Any other code, for example 404,
     * maps to state 2 with error_code_msg formatted with that code.
     */
    private fun toApiErrorState(e: ResponseException) =
        when {
            e.code == 90002 -> ApiErrorState(1, ResourceHelper.getString(R.string.account_forbidden))
            else -> ApiErrorState(2, ResourceHelper.getString(R.string.error_code_msg, e.code))
        }

    /**
     * logError writes at debug level, and logWarning writes at error level.
     */
    fun logError(msg: String?) = LogManager.debug(vTag, msg)

    fun logWarning(error: String) = LogManager.error(vTag, error)

    fun logInfo(info: String) = LogManager.info(vTag, info)

    open val vTag: String
        get() = "BaseViewModel"

    fun clearSubscriptions() {
        synchronized(this.subscriptions) {
            this.subscriptions.forEach { SubscriptionUtils.unsubscribe(it) }
            this.subscriptions.clear()
        }
    }


    /**
     * This uses the value setter, so LiveData requires a call from the main thread.
     */
    fun postError(throwable: ResponseException) {
        apiErrorState.value = toApiErrorState(throwable)
    }

    companion object
}
