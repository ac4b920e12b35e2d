/*
 * Signs in through Huawei AGConnect with a self-built token credential, then exchanges the
 * resulting token with the backend, registering with default profile fields when no account
 * exists. signInWithHms sets authActive, shows a waiting dialog, ends any current AGConnect
 * session, registers a token listener and calls signIn. onSignInResult stores the AGConnect user
 * in a one-slot array shared with that listener. When the listener sees SIGNED_IN, onTokenChanged
 * closes the dialog and calls loginByHmsToken, which may call registerHmsUser. releaseAuth clears
 * the flag and the listener; onAuthFailed and the backend callbacks that end a flow call it, so
 * the next flow can start.
 */
package app.auth

import android.app.Activity
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import com.evtebex.authorize.base.AuthorizeUser
import com.huawei.agconnect.auth.AGConnectAuth
import com.huawei.agconnect.auth.AGConnectAuthCredential
import com.huawei.agconnect.auth.AGConnectUser
import com.huawei.agconnect.auth.SelfBuildProvider
import com.huawei.agconnect.auth.SignInResult
import com.huawei.agconnect.core.service.auth.OnTokenListener
import com.huawei.agconnect.core.service.auth.TokenSnapshot
import app.logger.LogManager
import me.vidu.mobile.R
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.login.LoginResult
import ui.dialog.LoadingDialog

/**
 * 华为认证管理器
 */
class HmsAuthManager : AuthManager() {
    init {
        // The inherited Google sign-in gets false for showWaitDialog; Huawei flows use
        // waitingDialog instead.
        showWaitDialog = false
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
                // The SDK's type becomes providerId. Only "3" yields a credential; any other type
                // ends in onAuthFailed. An empty uid is passed.
                signInWithHms(type, token, "", user)
            }

            // 处理登录错误的方法
            override fun onAuthorizeError(type: String?, message: String?) {
                clearGoogleAuth()
                // Unlike notifyAuthError, this always reports to loginCallback, whatever authMode
                // is.
                loginCallback?.onLoginError(message)
            }
        }
    }

    override val tag = "HMSAuthManager"

    /**
     * Separate from the ProgressSubscriber dialogs. It covers the AGConnect sign-in until a token
     * arrives or the flow fails.
     */
    private var waitingDialog: LoadingDialog? = null

    // 标记授权流程是否正在进行
    private var authActive = false
    private var tokenListener: OnTokenListener? = null

    override fun startPhoneAuth(customToken: String, providerId: String?) {
        // Bypasses the inherited Firebase flow. providerId is passed in the uid slot, and the
        // profile is null, so fillDefaultUser later builds a default one.
        signInWithHms("3", customToken, providerId, null)
    }

    /**
     * 当授权失败时调用此方法。
     * 此方法会执行一些清理操作，并通知登录回调失败信息。
     *
     * @param error 描述失败原因的字符串
     */
    private fun onAuthFailed(error: String) {
        logError(error)
        // The flag is cleared before loginCallback runs, so a flow started from that callback is
        // not dropped by the authActive check.
        releaseAuth()
        dismissWaitingDialog()
        loginCallback?.onLoginError(error)
    }

    /**
     * 关闭等待对话框
     * 如果存在等待对话框，则执行关闭操作并释放资源
     */
    private fun dismissWaitingDialog() {
        waitingDialog?.dismiss()
        waitingDialog = null
    }

    private fun releaseAuth() {
        authActive = false
        tokenListener?.let { AGConnectAuth.getInstance().removeTokenListener(it) }
        tokenListener = null
    }

    /**
     * 通过华为的令牌和认证类型登录用户，未注册时转为注册
     * @param providerId 提供者ID
     * @param type 验证类型
     * @param user 授权用户信息
     */
    private fun loginByHmsToken(
        providerId: String,
        type: Int,
        idToken: String?,
        refreshToken: String,
        nonce: String?,
        user: AuthorizeUser,
    ) {
        // io() unwraps the envelope's data on the io scheduler, and transformer() delivers on the
        // main thread. The subscriber shows a loading dialog only when activity is set.
        ApiClient.service.loginHms(
            type,
            idToken.orEmpty(),
            refreshToken,
            nonce.orEmpty()
        ).compose(
            SchedulerTransformer.io()
        ).compose(SchedulerTransformer.transformer()).subscribe(object : ProgressSubscriber<LoginResult>(
            activity
        ) {
            override fun onApiError(throwable: ResponseException) {
                // Code 1000 and a null currentUser both lead to registration with default profile
                // fields. authActive stays set, so new flows remain blocked until registration
                // ends.
                if (throwable.code == API_LOGIN_NEED_REGISTER) {
                    logInfo("need register")
                    registerHmsUser(
                        providerId, type, idToken, refreshToken, nonce, fillDefaultUser(user)
                    )
                } else {
                    // Released before super may toast and before loginCallback, so the callback
                    // can start a new flow.
                    releaseAuth()
                    super.onApiError(throwable)
                    loginCallback?.onLoginError(throwable.message)
                }
            }

            override fun onSuccess(value: LoginResult) {
                if (value.currentUser == null) {
                    logInfo("need register")
                    registerHmsUser(
                        providerId, type, idToken, refreshToken, nonce, fillDefaultUser(user)
                    )
                } else {
                    logInfo("login success -> $providerId")
                    releaseAuth()
                    handleLoginResult(providerId, value, false)
                }
            }
        })
    }

    /**
     * 使用华为授权信息登录
     *
     * @param providerId 提供者ID，用于标识登录的来源
     * @param idToken 用于创建自建认证凭证的令牌
     * @param uid 可选参数，随登录请求一起提交
     * @param user 授权用户信息，可为空
     */
    private fun signInWithHms(
        providerId: String,
        idToken: String,
        uid: String?,
        user: AuthorizeUser?,
    ) {
        // Repeat calls are dropped while a flow is running. The flag is cleared when the flow
        // fails or the backend request finishes.
        if (authActive) {
            return
        }
        authActive = true
        showWaitingDialog(activity!!)
        // Example: providerId "3" sets type 60 and builds a credential. Anything else leaves -1
        // and a null credential, and the method returns through onAuthFailed.
        var type = -1
        val credential: AGConnectAuthCredential? = when (providerId) {
            "3" -> {
                type = 60
                SelfBuildProvider.credentialWithToken(idToken)
            }

            else -> null
        }

        if (credential == null) {
            onAuthFailed("queryHMSCredential failed -> type($providerId)")
            return
        }
        val currentUser = AGConnectAuth.getInstance().currentUser
        // 如果存在当前用户，则进行登出操作
        if (currentUser != null) {
            logInfo("find exist user -> $currentUser")
            // Any existing AGConnect session is ended before the new listener is added, so a later
            // SIGNED_IN state comes from this sign-in.
            AGConnectAuth.getInstance().signOut()
        }
        tokenListener?.let {
            // Removing the old listener keeps a previous flow's listener from also reacting to
            // this sign-in.
            AGConnectAuth.getInstance().removeTokenListener(it)
        }
        // 存储华为用户登录信息的临时变量
        val loginUser = arrayOfNulls<AGConnectUser>(1)
        tokenListener = OnTokenListener { tokenSnapshot ->
            onTokenChanged(providerId, type, uid, loginUser, user, tokenSnapshot)
        }
        // The listener is added before signIn starts, so a token change raised during sign-in is
        // not missed.
        AGConnectAuth.getInstance().addTokenListener(tokenListener!!)
        AGConnectAuth.getInstance().signIn(credential).addOnSuccessListener { signInResult ->
            onSignInResult(loginUser, signInResult)
        }.addOnFailureListener { onSignInError(it) }
    }

    /**
     * 监听华为账号令牌变化的回调方法
     *
     * @param providerId 提供者ID
     * @param authType 认证类型
     * @param uid 随登录请求一起提交的参数
     * @param loginUser 华为登录用户信息
     * @param user 认证用户信息
     * @param tokenSnapshot 令牌快照
     */
    private fun onTokenChanged(
        providerId: String,
        authType: Int,
        uid: String?,
        loginUser: Array<AGConnectUser?>,
        user: AuthorizeUser?,
        tokenSnapshot: TokenSnapshot,
    ) {
        logInfo("onChanged -> state(${tokenSnapshot.state})")
        // 当登录状态变为已登录时
        if (tokenSnapshot.state == TokenSnapshot.State.SIGNED_IN) {
            //如果授权已取消,则退出
            if (!authActive) {
                logError("handleAuthCredentialForLogin -> Authorize is canceled")
                return
            }
            logInfo("token received")
            dismissWaitingDialog()
            // Arguments map as follows: uid goes in as idToken, the snapshot token as
            // refreshToken, and the stored AGConnect uid (or an empty string) as nonce.
            loginByHmsToken(providerId, authType, uid, tokenSnapshot.token, loginUser[0]?.uid ?: "", fillDefaultUser(user))
        }
    }

    /**
     * 当登录结果返回时调用的方法
     * @param loginUser 一个长度为1的数组，用于存储AGConnectUser对象，该对象包含了登录用户的个人信息
     * @param signInResult 登录操作的结果，包含了登录是否成功以及用户的信息
     */
    private fun onSignInResult(
        loginUser: Array<AGConnectUser?>,
        signInResult: SignInResult,
    ) {
        // 检查授权状态，如果授权已取消，则记录错误并返回
        if (!authActive) {
            logError("queryHMSCredential failed -> Authorize is canceled")
            return
        }
        // 获取登录用户信息，并记录用户的唯一标识符
        val user = signInResult.user
        if (user != null) {
            // Only stores the user. The backend login is started from the token listener, not
            // here.
            loginUser[0] = user
            logInfo("uid -> ${user.uid}")
        }
        logInfo("sign in success")
    }

    private fun onSignInError(e: Exception) {
        // With a null message, the exception text is used instead.
        onAuthFailed(e.message ?: e.toString())
    }

    private fun registerHmsUser(
        providerId: String,
        type: Int,
        idToken: String?,
        refreshToken: String?,
        nonce: String?,
        user: AuthorizeUser,
    ) {
        ApiClient.service.registerByHms(
            type, idToken.orEmpty(), refreshToken.orEmpty(), nonce.orEmpty(), user.avatar, user.username, user.gender, user.birthday
        ).compose(
            SchedulerTransformer.io()
        ).compose(SchedulerTransformer.transformer()).subscribe(
            object : ProgressSubscriber<LoginResult>(activity) {
                override fun onApiError(throwable: ResponseException) {
                    // Both outcomes release the flow first, since registration is the last backend
                    // step.
                    releaseAuth()
                    super.onApiError(throwable)
                    loginCallback?.onLoginError(throwable.message)
                }

                override fun onSuccess(value: LoginResult) {
                    releaseAuth()
                    if (value.currentUser != null) {
                        handleLoginResult(providerId, value, true)
                    } else {
                        // A successful response without a user is reported and reaches the caller
                        // as the generic retry text.
                        reportError(
                            "register failed -> user is null", "3005"
                        )
                        loginCallback?.onLoginError(activity?.getString(R.string.tip_try_again))
                    }
                }
            },
        )
    }

    private fun showWaitingDialog(activity: Activity) {
        dismissWaitingDialog()
        waitingDialog = LoadingDialog(activity).apply {
            setMessageResId(R.string.loading)
        }
        waitingDialog?.show()
    }

    companion object {
        private const val API_LOGIN_NEED_REGISTER = 1000
    }
}
