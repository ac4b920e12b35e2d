// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth, not served; sign-in is a host): a custom token from the app's backend signs in as a user whose id token is the same text, which the backend stand-in reads back; a phone credential (PhoneAuthProvider's code) signs in with the id token "phone:" + the number.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException

class FirebaseAuth private constructor() {
    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    fun signInWithCustomToken(token: String): Task<AuthResult> {
        if (token.isEmpty()) {
            return Tasks.forException(FirebaseException("The custom token is empty"))
        }
        val user = FirebaseUser(token)
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    /** A phone credential whose code is the one its verification issued signs in as that number (id token "phone:" + number). */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val phoneNumber = (credential as? PhoneAuthCredential)?.let { PhoneAuthProvider.verifiedNumber(it) }
            ?: return Tasks.forException(FirebaseException("The ${credential.provider} credential is invalid: wrong code or no such verification"))
        val user = FirebaseUser("phone:$phoneNumber")
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val INSTANCE = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = INSTANCE
    }
}
