/*
 * Runs Firebase-based sign-in for both login and account binding. The SDK callback set in init
 * receives a provider type and token from FirebaseAuthorize or from the inherited Google flow. In
 * LOGIN mode, loginByToken sends the token to the backend and falls back to registerUser with
 * default profile fields; in other modes, requestVerifyToken sends it to addBind. Login outcomes
 * reach loginCallback through handleLoginResult, bind outcomes reach phoneCallback, and SDK
 * failures go through notifyAuthError.
 */
package app.auth

import android.app.Activity
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import com.google.firebase.auth.PhoneAuthCredential
import com.evtebex.authorize.base.AuthorizeUser
import dialog.AuthorizeWaitingDialog
import app.logger.LogManager
import me.vidu.mobile.R
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.login.LoginResult
import me.vidu.mobile.manager.login.AuthMode

/**
 * PhoneAuthManager类用于处理Firebase认证相关的操作。
 * 它继承自AuthManager类，并提供了登录和验证Firebase令牌的功能。
 * 通过Firebase认证，用户可以登录到应用，或者验证他们的电话号码。
 */
open class PhoneAuthManager : AuthManager() {
    init {
        sdkCallback = object : com.evtebex.authorize.base.AuthorizeCallback {
            // 处理日志信息的方法
            override fun onLog(tag: String?, message: String?) {
                LogManager.error(tag, message)
            }

            // 处理成功登录的方法
            override fun onAuthorizeSuccess(
                activity: Activity,
                isRegister: Boolean,
                type: String,
                token: String,
                user: AuthorizeUser?,
            ) {
                clearGoogleAuth()
                // authMode is read when the SDK answers, not when the flow started, so changing it
                // mid-flow changes the route.
                if (authMode == AuthMode.LOGIN) {
                    loginByToken(type, token, user)
                } else {
                    requestVerifyToken(type, token)
                }
            }

            // 处理登录错误的方法
            override fun onAuthorizeError(type: String?, message: String?) {
                clearGoogleAuth()
                // Unlike HmsAuthManager, failures here follow authMode, so a bind flow reports to
                // phoneCallback.
                notifyAuthError(message)
            }
        }
    }

    override val tag = "FirebaseAuthManager"

    /**
     * 此方法用于根据提供的凭证登录用户。
     * @param credential 用户登录所需的认证凭证，用于验证手机号码认证。
     */
    fun signInWithCredential(credential: PhoneAuthCredential) {
        // Failures here, including a null activity, are logged and reported to the callback for the mode.
        val sdk = com.evtebex.authorize.firebase.FirebaseAuthorize()
        try {
            sdk.setWaitingDialog(
                AuthorizeWaitingDialog(activity!!).setMessage(
                    activity!!.getString(R.string.loading)
                ) as AuthorizeWaitingDialog
            )
            // The SDK's existing Firebase session is ended before signing in with the new
            // credential. The result reaches sdkCallback, not a return value.
            sdk.signOut()
            sdk.signInWithCredential(
                activity,
                "3",
                credential,
                null,
                sdkCallback,
            )
        } catch (e: Exception) {
            logError("authWithCredential failed -> $e")
            notifyAuthError(e.message)
        }
    }

    private fun loginByToken(
        providerId: String,
        idToken: String,
        user: AuthorizeUser?,
    ) {
        // io() unwraps the envelope's data on the io scheduler, and transformer() delivers on the
        // main thread. A loading dialog shows only when activity is set.
        ApiClient.service.login(idToken).compose(
            SchedulerTransformer.io()
        ).compose(SchedulerTransformer.transformer()).subscribe(object : ProgressSubscriber<LoginResult>(
            activity
        ) {
            override fun onApiError(throwable: ResponseException) {
                // Code 1000 and a successful response with a null currentUser both lead to
                // registerUser with the same token and default profile fields.
                if (throwable.code == API_LOGIN_NEED_REGISTER) {
                    logInfo("need register")
                    registerUser(providerId, idToken, fillDefaultUser(user))
                } else {
                    // super may toast the message; loginCallback gets it whether or not a toast is
                    // shown.
                    super.onApiError(throwable)
                    loginCallback?.onLoginError(throwable.message)
                }
            }

            override fun onSuccess(value: LoginResult) {
                if (value.currentUser == null) {
                    logInfo("need register")
                    registerUser(providerId, idToken, fillDefaultUser(user))
                } else {
                    logInfo("login success -> type($providerId)")
                    // isFirstLogin is false here; only the registration path passes true.
                    handleLoginResult(providerId, value, false)
                }
            }
        })
    }

    private fun requestVerifyToken(providerId: String, idToken: String) {
        ApiClient.service.addBind(idToken).compose(
            SchedulerTransformer.io()
        ).compose(SchedulerTransformer.transformer()).subscribe(object : ProgressSubscriber<Any?>() {
            override fun onApiError(throwable: ResponseException) {
                // Turning isToast off stops the base class from toasting, which leaves the message
                // only to phoneCallback.
                throwable.isToast = false
                super.onApiError(throwable)
                phoneCallback?.onError(throwable.message)
            }

            override fun onSuccess(value: Any?) {
                // The response body is ignored; success passes on the provider type from the SDK.
                phoneCallback?.onSuccess(providerId)
            }
        })
    }

    private fun registerUser(
        providerId: String,
        idToken: String,
        user: AuthorizeUser,
    ) {
        ApiClient.service.registerUser(
            idToken, user.avatar, user.username, user.gender, user.birthday
        ).compose(
            SchedulerTransformer.io()
        ).compose(SchedulerTransformer.transformer()).subscribe(
            object : ProgressSubscriber<LoginResult>(activity) {
                override fun onApiError(throwable: ResponseException) {
                    super.onApiError(throwable)
                    loginCallback?.onLoginError(throwable.message)
                }

                override fun onSuccess(value: LoginResult) {
                    if (value.currentUser != null) {
                        handleLoginResult(providerId, value, true)
                    } else {
                        reportError(
                            "register failed -> user is null", "3005"
                        )
                        loginCallback?.onLoginError(activity?.getString(R.string.tip_try_again))
                    }
                }
            },
        )
    }

    companion object {
        /**
         * Matched against ResponseException.code in loginByToken to switch to registration.
         */
        private const val API_LOGIN_NEED_REGISTER = 1000
    }
}
