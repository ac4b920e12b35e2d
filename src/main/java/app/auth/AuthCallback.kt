/*
 * Reports a finished auth flow: the provider type on success, or an error message.
 */
package app.auth

interface AuthCallback {
    fun onSuccess(type: String)
    fun onError(error: String?)
}
