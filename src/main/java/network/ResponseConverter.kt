/*
 * Builds an OkHttp Response from a KnetResponse, so callers of the interceptor get an ordinary
 * OkHttp result. Status, headers and protocol are copied over, with the protocol converted through
 * a one-to-one enum mapping. The body is wrapped as a streamed source of unknown length rather
 * than read up front.
 */
package network

import com.vk.knet.core.http.HttpProtocol
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.RealResponseBody
import okio.buffer
import okio.source
import response.KnetResponse

interface ResponseConverter {

    private fun HttpProtocol.toOkHttpProtocol(): Protocol {
        return when (this) {
            HttpProtocol.HTTP_1_0 -> Protocol.HTTP_1_0
            HttpProtocol.HTTP_1_1 -> Protocol.HTTP_1_1
            HttpProtocol.HTTP_2 -> Protocol.HTTP_2
            HttpProtocol.SPDY -> Protocol.SPDY_3
            HttpProtocol.QUIC -> Protocol.QUIC
        }
    }

    fun KnetResponse.toResponse(request: Request): Response {
        val code = statusCode()
        val message = statusText()

        val headerMap = responseHeaders()
        val headers = headerMap.toHeaders()
        val protocol = httpProtocol().toOkHttpProtocol()
        // When Knet reports no content type, the body is labelled as form-encoded UTF-8.
        val mediaTypeStr = (contentType() ?: "application/x-www-form-urlencoded;charset=utf-8")
        val mediaType = mediaTypeStr.toMediaType()

        val body = responseBody()
        val responseBody =
            RealResponseBody(mediaType.toString(), -1, body!!.byteStream().source().buffer())

        return Response.Builder()
            .code(code)
            .message(message)
            .protocol(protocol)
            .headers(headers)
            .body(responseBody)
            .request(request)
            .receivedResponseAtMillis(System.currentTimeMillis())
            .build()
    }
}
