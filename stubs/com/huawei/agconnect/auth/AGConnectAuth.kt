// Stand-in for com.huawei.agconnect.auth.AGConnectAuth (AppGallery Connect Auth, not served; sign-in is a host): a self-built token signs in as a user named after it, and the token listeners get it as the access token.
package com.huawei.agconnect.auth

import android.os.Handler
import android.os.Looper
import com.huawei.agconnect.core.service.auth.OnTokenListener
import com.huawei.agconnect.core.service.auth.TokenSnapshot
import com.huawei.hmf.tasks.Task
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class AGConnectAuth private constructor() {
    private val tokenListeners = CopyOnWriteArrayList<OnTokenListener>()

    @Volatile
    var currentUser: AGConnectUser? = null
        private set

    fun signIn(credential: AGConnectAuthCredential): Task<SignInResult> {
        if (credential.token.isEmpty()) {
            return Task.forException(IllegalArgumentException("empty token"))
        }
        val user = AGConnectUser(UUID.nameUUIDFromBytes(credential.token.toByteArray()).toString(), credential.provider.toString())
        currentUser = user
        // Like the SDK, the token listeners hear of the new state after the sign-in result.
        val main = Handler(Looper.getMainLooper())
        main.post { main.post { notify(TokenSnapshot(TokenSnapshot.State.SIGNED_IN, credential.token)) } }
        return Task.forResult(SignInResult(user))
    }

    fun signOut() {
        if (currentUser != null) {
            currentUser = null
            notify(TokenSnapshot(TokenSnapshot.State.SIGNED_OUT, ""))
        }
    }

    fun addTokenListener(listener: OnTokenListener) {
        tokenListeners.add(listener)
    }

    fun removeTokenListener(listener: OnTokenListener) {
        tokenListeners.remove(listener)
    }

    private fun notify(snapshot: TokenSnapshot) {
        tokenListeners.forEach { it.onChanged(snapshot) }
    }

    companion object {
        private val INSTANCE = AGConnectAuth()

        @JvmStatic
        fun getInstance(): AGConnectAuth = INSTANCE
    }
}
