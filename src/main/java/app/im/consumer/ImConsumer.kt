/*
 * Contract for handlers that consume IM messages of the types listed by type().
 */
package app.im.consumer

import org.json.JSONException

interface ImConsumer {
    @Throws(JSONException::class)
    fun consume(messageType: Int?, uid: String?, content: String?, fingerprint: String?)
    fun type(): List<Any>
}
