// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth, not served; sign-in is a host): no Firebase session is kept on the host, so signing out has nothing to drop.
package com.google.firebase.auth

class FirebaseAuth private constructor() {
    fun signOut() {
    }

    companion object {
        private val INSTANCE = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = INSTANCE
    }
}
