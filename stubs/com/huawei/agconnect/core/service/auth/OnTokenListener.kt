// Stand-in for com.huawei.agconnect.core.service.auth.OnTokenListener (AppGallery Connect, not served).
package com.huawei.agconnect.core.service.auth

fun interface OnTokenListener {
    fun onChanged(tokenSnapshot: TokenSnapshot)
}
