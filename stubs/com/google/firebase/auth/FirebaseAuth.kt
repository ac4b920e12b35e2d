// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth, not served; sign-in is a host): a custom token from the app's backend signs in as a user whose id token is the same text, which the backend stand-in reads back; phone credentials can't be checked here.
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

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        return Tasks.forException(FirebaseException("No Firebase phone verification on this host: ${credential.provider} credentials can't be checked"))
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
