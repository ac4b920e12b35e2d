/*
 * Holds one custom token that may be null, so callers must check it before use.
 */
package me.vidu.mobile.bean.login

data class VerifyOtpResult(
    var customToken: String?
)
