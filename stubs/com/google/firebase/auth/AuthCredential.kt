// Stand-in for com.google.firebase.auth.AuthCredential (firebase-auth, not served): a credential of one provider.
package com.google.firebase.auth

abstract class AuthCredential internal constructor() {
    abstract val provider: String
}
