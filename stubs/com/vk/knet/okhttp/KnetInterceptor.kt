// Stands for KNet's OkHttp bridge: requests the predicate picks would go through Knet (Cronet/QUIC).
package com.vk.knet.okhttp

import com.vk.knet.core.Knet
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

fun interface HostPredicate {
    fun shouldUseKnet(request: Request): Boolean
}

/** Without Cronet on this host every request goes on through OkHttp. */
class KnetInterceptor(private val knet: Knet, private val predicate: HostPredicate) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
