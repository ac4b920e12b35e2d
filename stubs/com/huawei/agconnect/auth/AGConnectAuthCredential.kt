// Stand-in for com.huawei.agconnect.auth.AGConnectAuthCredential (AppGallery Connect Auth, not served): a provider and its token.
package com.huawei.agconnect.auth

open class AGConnectAuthCredential internal constructor(val provider: Int, internal val token: String)
