// Stands for KNet's OkHttp bridge (the tree's network/KnetInterceptor, which needs the vendored KNet core left out of the build):
// requests the filter accepts would go through Knet (Cronet/QUIC).
package com.vk.knet.okhttp

import com.vk.knet.core.Knet
import network.RequestFilter
import okhttp3.Interceptor
import okhttp3.Response

/** Without Cronet on this host every request goes on through OkHttp. */
class KnetInterceptor(private val knet: Knet, private val filter: RequestFilter?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
