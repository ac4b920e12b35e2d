/*
 * Holds the state shared by the sign-in flows: the host activity, the login and bind callbacks,
 * the SDK callback that subclasses install, and authMode, which picks between login and bind.
 * startPhoneAuth and startGoogleAuth hand off to the authorize SDK with a waiting dialog, and the
 * Google result comes back later through onActivityResult. After the backend accepts a login,
 * handleLoginResult saves the account and tells loginCallback. notifyAuthError sends failures to
 * the callback for the current mode. Subclasses supply tag, which every logging helper reads.
 */
package app.auth

import app.account.AccountManager
import android.app.Activity
import android.content.Intent
import app.util.ResourceHelper
import com.evtebex.authorize.base.AuthorizeUser
import dialog.AuthorizeWaitingDialog
import app.logger.LogManager
import me.vidu.mobile.R
import me.vidu.mobile.bean.login.LoginResult
import me.vidu.mobile.manager.login.AuthMode
import java.util.Calendar

open class AuthManager {
    var showWaitDialog = true
    var activity: Activity? = null
    var loginCallback: LoginCallback? = null
    /**
     * Receives the authorize SDK's results. It is left null here and assigned by subclasses in
     * their init blocks.
     */
    var sdkCallback: com.evtebex.authorize.base.AuthorizeCallback? = null

    var phoneCallback: AuthCallback? = null
    /**
     * LOGIN routes failures to loginCallback and picks the sign-in request code; any other mode
     * uses phoneCallback and the bind request code.
     */
    var authMode: AuthMode = AuthMode.LOGIN
    private var googleAuth: com.evtebex.authorize.google.GoogleAuthorize? = null

    // 日志标签由子类提供
    open val tag: String
        get() = throw NullPointerException()

    /**
     * activity must be set first. A null activity throws inside the try; that is reported and the
     * callback for the mode is told.
     */
    open fun startPhoneAuth(customToken: String, providerId: String?) {
        logInfo("authWithPhone -> mode($authMode) providerId($providerId)")
        // Dropping any earlier Google authorizer means onActivityResult cannot hand a result to a
        // stale flow.
        clearGoogleAuth()
        val sdk = com.evtebex.authorize.firebase.FirebaseAuthorize()
        try {
            sdk.setWaitingDialog(
                AuthorizeWaitingDialog(activity!!).setMessage(
                    activity!!.getString(R.string.loading)
                ) as AuthorizeWaitingDialog
            )
            sdk.signInWithCustomToken(activity, showWaitDialog, customToken, sdkCallback)
        } catch (e: Exception) {
            reportError("authWithPhone failed -> ${e.message}", "3005")
            notifyAuthError(e.message)
        }
    }

    open fun startGoogleAuth() {
        logInfo("authWithGoogle -> mode($authMode)")
        clearGoogleAuth()
        // For example, LOGIN gives 1001 and any other mode gives 1002.
        val requestCode =
            if (authMode == AuthMode.LOGIN) REQ_GOOGLE_SIGN_IN else REQ_GOOGLE_BIND_ACCOUNT
        googleAuth = com.evtebex.authorize.google.GoogleAuthorize(FIREBASE_WEB_CLIENT_ID, requestCode)
        try {
            googleAuth?.setWaitingDialog(
                AuthorizeWaitingDialog(activity!!).setMessage(
                    activity!!.getString(R.string.loading)
                ) as AuthorizeWaitingDialog
            )
            // No callback is passed here: the Google result comes back through onActivityResult,
            // which passes sdkCallback.
            googleAuth?.signIn(activity, showWaitDialog, null)
        } catch (e: Exception) {
            reportError("loginWithGoogle failed -> ${e.message}", "3005")
            notifyAuthError(e.message)
        }
    }

    open fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        // Returns false when no Google authorizer exists; otherwise returns whatever the
        // authorizer reports.
        return googleAuth?.onActivityResult(activity, requestCode, resultCode, data, sdkCallback) ?: false
    }

    fun handleLoginResult(type: String, loginResult: LoginResult, isFirstLogin: Boolean) {
        AccountManager.setLoginExpired(false)
        // Follow counts from the result are copied onto the user before it is saved. With a null
        // currentUser no account update happens, but loginCallback is still told.
        loginResult.currentUser?.apply {
            followedCount = loginResult.followedCount
            followingCount = loginResult.followingCount
            friendCount = loginResult.friendCount
            AccountManager.updateAccount(this, isFirstLogin)
        }
        loginCallback?.onLoginSuccess(type, loginResult, isFirstLogin)
    }

    open fun clearGoogleAuth() {
        googleAuth = null
    }

    open fun fillDefaultUser(user: AuthorizeUser?): AuthorizeUser {
        return (user ?: AuthorizeUser()).apply {
            // A username is kept only if its length is 6 to 19. Otherwise a guest name is built:
            // random in [0,1) times 1000000 plus 1 truncates to a number from 1 to 1000000.
            if (username.isNullOrEmpty() || username.length < 6 || username.length >= 20) {
                username = "guest${(Math.random() * 1000000 + 1).toInt()}"
            }
            // Gender is overwritten even when the user already has one.
            gender = "20"
            if (avatar.isNullOrEmpty()) {
                avatar =
                    "https://static.anycdn.cc/data/static/ico/default-avatar-female.png"
            }
            if (birthday.isNullOrEmpty()) {
                val calendar = Calendar.getInstance()
                val year = calendar[Calendar.YEAR] - 18
                // Calendar months start at 0, so March (2) becomes 3. Months and days under 10 are
                // zero-padded, giving for example 03 and 07 in a date eighteen years before today.
                val month = calendar[Calendar.MONTH] + 1
                val day = calendar[Calendar.DAY_OF_MONTH]

                birthday = "$year-${if (month < 10) "0$month" else month}-${if (day < 10) "0$day" else day}"
            }
        }
    }

    fun logInfo(info: String) {
        LogManager.info(tag, info)
    }

    fun logError(error: String) {
        LogManager.error(tag, error)
    }

    fun reportError(error: String, reportType: String) {
        LogManager.errorWithDetail(tag, error, reportType)
    }

    /** Tells the callback for the mode; in bind mode the message is replaced by a generic retry text. */
    protected fun notifyAuthError(message: String?) {
        if (authMode == AuthMode.LOGIN) {
            loginCallback?.onLoginError(message)
        } else {
            phoneCallback?.onError(ResourceHelper.getString(R.string.tip_try_again))
        }
    }

    companion object {
        private const val FIREBASE_WEB_CLIENT_ID = "YOUR_GOOGLE_WEB_CLIENT_ID"
        private const val REQ_GOOGLE_SIGN_IN = 1001
        private const val REQ_GOOGLE_BIND_ACCOUNT = 1002
    }
}
