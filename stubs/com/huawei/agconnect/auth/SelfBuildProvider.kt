// Stand-in for com.huawei.agconnect.auth.SelfBuildProvider (AppGallery Connect Auth, not served): a credential from the app's own (self-built) token.
package com.huawei.agconnect.auth

object SelfBuildProvider {
    const val PROVIDER = 14

    @JvmStatic
    fun credentialWithToken(token: String): AGConnectAuthCredential = AGConnectAuthCredential(PROVIDER, token)
}
