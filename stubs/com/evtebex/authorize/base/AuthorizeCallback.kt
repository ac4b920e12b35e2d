// Stand-in for the sign-in SDK's result callback (the com.evtebex.authorize SDK, not served; its base.AuthorizeUser is in the tree): log lines, a provider token, or an error.
package com.evtebex.authorize.base

import android.app.Activity

interface AuthorizeCallback {
    fun onLog(tag: String?, message: String?)

    /** [token] is the provider's id token for the app's backend; [type] the provider ("3" = phone). */
    fun onAuthorizeSuccess(activity: Activity, isRegister: Boolean, type: String, token: String, user: AuthorizeUser?)

    fun onAuthorizeError(type: String?, message: String?)
}
