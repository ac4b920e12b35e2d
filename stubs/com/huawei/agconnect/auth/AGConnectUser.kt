// Stand-in for com.huawei.agconnect.auth.AGConnectUser (AppGallery Connect Auth, not served): the signed-in user.
package com.huawei.agconnect.auth

class AGConnectUser internal constructor(val uid: String, val providerId: String) {
    override fun toString() = "AGConnectUser(uid=$uid, providerId=$providerId)"
}
