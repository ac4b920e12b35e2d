// Stand-in for the sign-in SDK's Google flow (the com.evtebex.authorize SDK, not served; Google Sign-In is a host): no Google account screen exists here, so a sign-in ends in an error.
package com.evtebex.authorize.google

import android.app.Activity
import android.content.Intent
import android.util.Log
import auth.Hideable
import com.evtebex.authorize.base.AuthorizeCallback

class GoogleAuthorize(private val clientId: String, private val requestCode: Int) {
    private var waitingDialog: Hideable? = null
    private var pending = false

    fun setWaitingDialog(dialog: Hideable?) {
        waitingDialog = dialog
    }

    /** Would start Google's account picker for [requestCode]; the result then comes through [onActivityResult]. */
    fun signIn(activity: Activity?, showWaitDialog: Boolean, callback: AuthorizeCallback?) {
        pending = true
        Log.w(TAG, "no Google Sign-In on this host (client $clientId)")
        callback?.onAuthorizeError(GOOGLE, "Google Sign-In is not available")
    }

    /** True when [requestCode] is this flow's: the pending sign-in ends, in an error here. */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?, callback: AuthorizeCallback?): Boolean {
        if (requestCode != this.requestCode || !pending) {
            return false
        }
        pending = false
        waitingDialog?.hide()
        callback?.onAuthorizeError(GOOGLE, "Google Sign-In is not available")
        return true
    }

    companion object {
        private const val TAG = "GoogleAuthorize"
        private const val GOOGLE = "google"
    }
}
