// Stand-in for the sign-in SDK's Google flow (the com.evtebex.authorize SDK, not served; Google Sign-In is a host): the device's Google account is the one the setting vidu.google.account names; choosing it comes back to the activity as the account chooser's result would, and the id token names that account (the backend stand-in reads it back).
package com.evtebex.authorize.google

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import auth.Hideable
import com.evtebex.authorize.base.AuthorizeCallback
import com.evtebex.authorize.base.AuthorizeUser

class GoogleAuthorize(private val clientId: String, private val requestCode: Int) {
    private var waitingDialog: Hideable? = null
    private var pending = false

    fun setWaitingDialog(dialog: Hideable?) {
        waitingDialog = dialog
    }

    /** Opens the account chooser for [requestCode]; its result then comes through [onActivityResult]. */
    fun signIn(activity: Activity?, showWaitDialog: Boolean, callback: AuthorizeCallback?) {
        activity ?: return
        pending = true
        if (showWaitDialog) {
            (waitingDialog as? Dialog)?.show()
        }
        val account = System.getProperty(ACCOUNT_SETTING).orEmpty()
        val result = if (account.isEmpty()) Activity.RESULT_CANCELED else Activity.RESULT_OK
        val data = Intent().putExtra(ACCOUNT, account)
        // The chooser picks the only account at once and answers the activity, as the host's screen would on return.
        Handler(Looper.getMainLooper()).post {
            Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
                .apply { isAccessible = true }
                .invoke(activity, requestCode, result, data)
        }
    }

    /** True when [requestCode] is this flow's: the chosen account's id token goes to [callback], or an error. */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?, callback: AuthorizeCallback?): Boolean {
        if (requestCode != this.requestCode || !pending) {
            return false
        }
        pending = false
        waitingDialog?.hide()
        val account = data?.getStringExtra(ACCOUNT)
        if (resultCode != Activity.RESULT_OK || account.isNullOrEmpty()) {
            callback?.onAuthorizeError(GOOGLE, "No Google account on this device")
            return true
        }
        callback?.onLog(TAG, "signed in -> $account (client $clientId)")
        val user = AuthorizeUser().apply { username = account.substringBefore('@') }
        callback?.onAuthorizeSuccess(activity, false, GOOGLE, "google:$account", user)
        return true
    }

    companion object {
        private const val TAG = "GoogleAuthorize"
        /** The provider type the app maps to its Google row. */
        private const val GOOGLE = "1"
        private const val ACCOUNT = "authAccount"
        const val ACCOUNT_SETTING = "vidu.google.account"
    }
}
