/*
 * Receives login outcomes: provider type, server result and first-login flag, or an error.
 */
package app.auth

import me.vidu.mobile.bean.login.LoginResult

interface LoginCallback {
    fun onLoginSuccess(authType: String, result: LoginResult, isFirstLogin: Boolean)
    fun onLoginError(error: String?)
}
