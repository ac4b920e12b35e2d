// Stand-in for com.google.firebase.auth.PhoneAuthCredential (firebase-auth, not served): a verification id with the SMS code the user typed.
package com.google.firebase.auth

class PhoneAuthCredential internal constructor(val verificationId: String, val smsCode: String) : AuthCredential() {
    override val provider: String
        get() = PhoneAuthProvider.PROVIDER_ID
}
