package response

import app.body.ResponseBody
import com.vk.knet.core.http.HttpProtocol

/** A response of com.vk.knet.core.Knet, as network.ResponseConverter reads it. */
interface KnetResponse {
    fun statusCode(): Int
    fun statusText(): String
    fun responseHeaders(): Map<String, String>
    fun httpProtocol(): HttpProtocol
    fun contentType(): String?
    fun responseBody(): ResponseBody?
}
