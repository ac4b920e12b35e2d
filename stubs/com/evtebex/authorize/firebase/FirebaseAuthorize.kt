// Stand-in for the sign-in SDK's Firebase flow (the com.evtebex.authorize SDK, not served): signs in through the Firebase Auth stand-in and hands the id token to the callback.
package com.evtebex.authorize.firebase

import android.app.Activity
import android.app.Dialog
import auth.Hideable
import com.evtebex.authorize.base.AuthorizeCallback
import com.evtebex.authorize.base.AuthorizeUser
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth

class FirebaseAuthorize {
    private var waitingDialog: Hideable? = null

    fun setWaitingDialog(dialog: Hideable?) {
        waitingDialog = dialog
    }

    /** Drops the Firebase user of an earlier sign-in. */
    fun signOut() {
        FirebaseAuth.getInstance().signOut()
    }

    fun signInWithCustomToken(activity: Activity?, showWaitDialog: Boolean, customToken: String, callback: AuthorizeCallback?) {
        if (showWaitDialog) {
            (waitingDialog as? Dialog)?.show()
        }
        finish(activity, PHONE, null, FirebaseAuth.getInstance().signInWithCustomToken(customToken), callback)
    }

    fun signInWithCredential(activity: Activity?, type: String, credential: AuthCredential, user: AuthorizeUser?, callback: AuthorizeCallback?) {
        finish(activity, type, user, FirebaseAuth.getInstance().signInWithCredential(credential), callback)
    }

    private fun finish(activity: Activity?, type: String, user: AuthorizeUser?, signIn: Task<AuthResult>, callback: AuthorizeCallback?) {
        signIn.continueWithTask { task -> task.result.user!!.getIdToken(false) }
            .addOnCompleteListener { task ->
                waitingDialog?.hide()
                val token = if (task.isSuccessful) task.result.token else null
                if (token != null && activity != null) {
                    callback?.onLog(TAG, "signed in -> type($type)")
                    callback?.onAuthorizeSuccess(activity, false, type, token, user)
                } else {
                    val message = task.exception?.message ?: "sign-in failed"
                    callback?.onLog(TAG, "sign-in failed -> type($type) $message")
                    callback?.onAuthorizeError(type, message)
                }
            }
    }

    companion object {
        private const val TAG = "FirebaseAuthorize"
        private const val PHONE = "3"
    }
}
