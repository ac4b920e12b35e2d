/*
 * Holds a read-only uid and token pair; equality and hashing compare both strings.
 */
package me.vidu.mobile.bean.login

data class LoginCredential(
    val uid: String,
    val token: String
)
