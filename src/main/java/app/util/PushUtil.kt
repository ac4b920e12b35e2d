/*
 * Fetches the FCM registration token and uploads it to the server for the logged-in user. The
 * token request is asynchronous, and its success listener passes the token to uploadPushToken.
 * That method drops the call when no user is logged in, the token is empty, or the token equals
 * the one cached in AppPreferences. The cache is written only in TokenUploadCallback.onSuccess, so
 * a failed upload leaves the old value and the same token is sent again on the next call.
 */
package app.util

import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import app.account.AccountManager
import app.logger.LogManager
import app.prefs.AppPreferences
import com.google.firebase.messaging.FirebaseMessaging
import me.vidu.mobile.bean.exception.ResponseException

object PushUtil {
    private fun onTokenSuccess(token: String) {
        LogManager.info("PushUtil", "Fetching FCM registration token success")
        uploadPushToken(token)
    }

    private fun onTokenFailure(exception: Exception) {
        LogManager.error("PushUtil", "Fetching FCM registration token failed -> ${exception.message}")
    }

    fun registerFcmPush() {
        LogManager.info("PushUtil", "register FCMPush")
        val firebaseMessaging = FirebaseMessaging.getInstance()
        firebaseMessaging.token
            .addOnSuccessListener { token: String ->
                onTokenSuccess(
                    token
                )
            }
            .addOnFailureListener { exception: Exception ->
                onTokenFailure(
                    exception
                )
            }
    }

    fun uploadPushToken(token: String?) {
        if (!AccountManager.isLoggedIn) {
            return
        }
        if (token.isNullOrEmpty()) {
            return
        }
        val cachedToken = AppPreferences.getFcmPushToken()
        if (cachedToken == token) {
            return
        }
        ApiClient.service
            .updatePushToken(10, token)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(TokenUploadCallback(token))
    }

    private class TokenUploadCallback(private val token: String) : ProgressSubscriber<Any?>() {
        override fun onApiError(throwable: ResponseException) {
            // Errors from this background upload still go to the parent handler, but without a
            // toast.
            throwable.isToast = false
            super.onApiError(throwable)
        }

        override fun onSuccess(result: Any?) {
            AppPreferences.setFcmPushToken(token)
        }
    }
}
