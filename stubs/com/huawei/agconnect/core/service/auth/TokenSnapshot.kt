// Stand-in for com.huawei.agconnect.core.service.auth.TokenSnapshot (AppGallery Connect, not served): the sign-in state and its access token.
package com.huawei.agconnect.core.service.auth

class TokenSnapshot(val state: State, val token: String) {
    enum class State { SIGNED_IN, TOKEN_UPDATED, TOKEN_INVALID, SIGNED_OUT }
}
