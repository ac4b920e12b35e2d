/*
 * OkHttp interceptor that sends requests through a Knet client in place of OkHttp's own network
 * call. A request goes to Knet only when the filter, if one is set, accepts it and its method maps
 * to an HttpMethod; otherwise it passes to chain.proceed unchanged.
 */
package network

import com.vk.knet.core.Knet
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class KnetInterceptor(
    private val client: Knet,
    private val filter: RequestFilter?
) : Interceptor, RequestMapper, ResponseConverter {

    private fun interceptWithKnet(networkRequest: Request): Response? {
        if (filter != null && !filter.accept(networkRequest)) {
            return null
        }

        val httpRequest = networkRequest.toHttpRequest() ?: return null
        val knetResponse = client.execute(httpRequest)

        return knetResponse.toResponse(networkRequest)
    }

    private fun proceedChain(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return interceptWithKnet(chain.request()) ?: proceedChain(chain)
    }
}
