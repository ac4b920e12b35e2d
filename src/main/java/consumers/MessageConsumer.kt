/*
 * Contract for handlers: the type keys they accept, and content processing.
 */
package consumers

import org.json.JSONException

interface MessageConsumer {

    @Throws(JSONException::class)
    fun consume(uid: String?, content: String?)

    fun type() : List<Any>

}
