// Stand-in for com.huawei.agconnect.auth.SignInResult (AppGallery Connect Auth, not served).
package com.huawei.agconnect.auth

class SignInResult internal constructor(val user: AGConnectUser?)
