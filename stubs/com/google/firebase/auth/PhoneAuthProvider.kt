// Stand-in for com.google.firebase.auth.PhoneAuthProvider (firebase-auth, not served; Firebase's SMS service is a host): no SMS goes out here, so a verification fails at once and the app keeps its server OTP path.
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import com.google.firebase.FirebaseException

object PhoneAuthProvider {
    const val PROVIDER_ID = "phone"

    class ForceResendingToken internal constructor()

    abstract class OnVerificationStateChangedCallbacks {
        open fun onCodeSent(verificationId: String, forceResendingToken: ForceResendingToken) {
        }

        abstract fun onVerificationCompleted(phoneAuthCredential: PhoneAuthCredential)

        abstract fun onVerificationFailed(exception: FirebaseException)
    }

    @JvmStatic
    fun verifyPhoneNumber(options: PhoneAuthOptions) {
        val callbacks = options.callbacks ?: return
        Handler(Looper.getMainLooper()).post {
            callbacks.onVerificationFailed(FirebaseException("No Firebase SMS service on this host for ${options.phoneNumber}"))
        }
    }

    @JvmStatic
    fun getCredential(verificationId: String, smsCode: String): PhoneAuthCredential = PhoneAuthCredential(verificationId, smsCode)
}
