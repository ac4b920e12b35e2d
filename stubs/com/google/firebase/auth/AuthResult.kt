// Stand-in for com.google.firebase.auth.AuthResult (firebase-auth, not served): the user a sign-in produced.
package com.google.firebase.auth

class AuthResult internal constructor(val user: FirebaseUser?)
