// Stand-in for com.google.firebase.auth.PhoneAuthProvider (firebase-auth, not served; Firebase's SMS service is a host): a verification issues a six-digit code for the number, printed as the backend stand-in prints its OTPs (no SMS goes out), and reports the code sent; FirebaseAuth signs in with a credential of that verification and code.
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import com.google.firebase.FirebaseException
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object PhoneAuthProvider {
    const val PROVIDER_ID = "phone"

    class ForceResendingToken internal constructor()

    abstract class OnVerificationStateChangedCallbacks {
        open fun onCodeSent(verificationId: String, forceResendingToken: ForceResendingToken) {
        }

        abstract fun onVerificationCompleted(phoneAuthCredential: PhoneAuthCredential)

        abstract fun onVerificationFailed(exception: FirebaseException)
    }

    /** The number and the code of each verification under way, by verification id. */
    private val verifications = ConcurrentHashMap<String, Pair<String, String>>()
    private val random = SecureRandom()

    /** The code last issued for each number, as the SMS would bring it. */
    @JvmStatic
    val codes = ConcurrentHashMap<String, String>()

    @JvmStatic
    fun verifyPhoneNumber(options: PhoneAuthOptions) {
        val callbacks = options.callbacks ?: return
        val phoneNumber = options.phoneNumber!!
        val code = "%06d".format(random.nextInt(1_000_000))
        val verificationId = UUID.randomUUID().toString()
        verifications[verificationId] = phoneNumber to code
        codes[phoneNumber] = code
        println("[firebase stand-in] SMS code for $phoneNumber: $code")
        Handler(Looper.getMainLooper()).post {
            callbacks.onCodeSent(verificationId, options.forceResendingToken ?: ForceResendingToken())
        }
    }

    @JvmStatic
    fun getCredential(verificationId: String, smsCode: String): PhoneAuthCredential = PhoneAuthCredential(verificationId, smsCode)

    /** The number the credential's verification was for, when its code is the one issued; the verification then ends. */
    internal fun verifiedNumber(credential: PhoneAuthCredential): String? {
        val (phoneNumber, code) = verifications[credential.verificationId] ?: return null
        if (code != credential.smsCode) return null
        verifications.remove(credential.verificationId)
        return phoneNumber
    }
}
