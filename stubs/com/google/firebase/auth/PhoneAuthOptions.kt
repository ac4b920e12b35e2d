// Stand-in for com.google.firebase.auth.PhoneAuthOptions (firebase-auth, not served): the settings of one phone verification.
package com.google.firebase.auth

import android.app.Activity
import java.util.concurrent.TimeUnit

class PhoneAuthOptions private constructor(
    val phoneNumber: String?,
    val timeoutMillis: Long,
    val activity: Activity?,
    val callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks?,
    val forceResendingToken: PhoneAuthProvider.ForceResendingToken?
) {
    class Builder internal constructor() {
        private var phoneNumber: String? = null
        private var timeoutMillis = 0L
        private var activity: Activity? = null
        private var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks? = null
        private var forceResendingToken: PhoneAuthProvider.ForceResendingToken? = null

        fun setPhoneNumber(phoneNumber: String) = apply { this.phoneNumber = phoneNumber }
        fun setTimeout(timeout: Long, unit: TimeUnit) = apply { timeoutMillis = unit.toMillis(timeout) }
        fun setActivity(activity: Activity) = apply { this.activity = activity }
        fun setCallbacks(callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks) = apply { this.callbacks = callbacks }
        fun setForceResendingToken(token: PhoneAuthProvider.ForceResendingToken) = apply { forceResendingToken = token }

        /**
         * Only the number and callbacks are checked: an unset timeout stays 0 and any value
         * passes, while Firebase's builder requires setTimeout and limits it to 0-120 seconds.
         */
        fun build(): PhoneAuthOptions {
            require(!phoneNumber.isNullOrEmpty()) { "a phone number is required" }
            requireNotNull(callbacks) { "callbacks are required" }
            return PhoneAuthOptions(phoneNumber, timeoutMillis, activity, callbacks, forceResendingToken)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
