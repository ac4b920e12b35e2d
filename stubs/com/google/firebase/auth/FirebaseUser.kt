// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth, not served): the signed-in user; its id token is the custom token it signed in with.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseUser internal constructor(private val idToken: String) {
    val uid: String = java.util.UUID.nameUUIDFromBytes(idToken.toByteArray()).toString()

    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Tasks.forResult(GetTokenResult(idToken))
}
