/*
 * Converts an OkHttp Request into a Knet HttpRequest, as a mixin interface whose extension
 * function KnetInterceptor calls. The URL, method and headers carry over, and the body's media
 * type is copied into a Content-Type header. A body is read fully into memory and attached only
 * for POST, PUT and PATCH.
 */
package network

import app.bytes.ByteArrayContent
import app.bytes.Content
import com.vk.knet.core.http.HttpMethod
import com.vk.knet.core.http.HttpRequest
import util.HeaderUtils
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okio.Buffer

interface RequestMapper {

    private fun RequestBody?.toBody(): Content? {
        if (this == null) {
            return null
        }

        val mediaTypeStr: MediaType? = contentType()
        val contentType = mediaTypeStr?.toString()
        val buffer = Buffer()
        writeTo(buffer)
        return ByteArrayContent(buffer.readByteArray(), contentType)
    }

    fun Request.toHttpRequest(): HttpRequest? {
        val url = url.toString()
        val method = HttpMethod.fromName(method)
        // A method that HttpMethod does not recognise yields null, which makes KnetInterceptor
        // fall back to OkHttp.
        if (method == null) {
            return null
        }
        val requestBody = body
        val contentType = requestBody?.contentType()
        val headers = headers.toMultimap()
            .let { headers ->
                val contentTypeValues = contentType?.let { HeaderUtils.toValues(it.toString()) }
                if (contentTypeValues != null) {
                    // Adding the pair replaces any existing entry under the exact key
                    // Content-Type.
                    headers + ("Content-Type" to contentTypeValues)
                } else {
                    headers
                }
            }

        val body = if (method == HttpMethod.POST || method == HttpMethod.PUT || method == HttpMethod.PATCH) {
            requestBody.toBody()
        } else {
            null
        }
        return HttpRequest(
            method,
            url,
            headers,
            body
        )
    }
}
