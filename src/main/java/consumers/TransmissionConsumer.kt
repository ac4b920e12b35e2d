/*
 * Unwraps transmission messages with type key 30 and passes them to a list of ten sub-handlers.
 * The outer JSON must hold a content field whose string is itself JSON with a type field. Every
 * handler whose type list contains that value receives the inner string.
 */
package consumers

import transmission.TransmissionHandler
import transmission.TransmissionHandler1
import transmission.TransmissionHandler2
import transmission.TransmissionHandler3
import transmission.TransmissionHandler4
import transmission.TransmissionHandler5
import transmission.TransmissionHandler6
import transmission.TransmissionHandler7
import transmission.TransmissionHandler8
import transmission.TransmissionHandler9
import transmission.TransmissionHandler10

import logging.Logger2

import org.json.JSONException
import org.json.JSONObject

class TransmissionConsumer : Logger2(), MessageConsumer {

    companion object

    private val handlers: MutableList<TransmissionHandler> = mutableListOf(
            TransmissionHandler1(),
            TransmissionHandler2(),
            TransmissionHandler3(),
            TransmissionHandler4(),
            TransmissionHandler5(),
            TransmissionHandler6(),
            TransmissionHandler7(),
            TransmissionHandler8(),
            TransmissionHandler9(),
            TransmissionHandler10()
    )

    @Throws(JSONException::class)
    override fun consume(uid : String?, content: String?) {
        // Null or empty content is reported with code 3009 and dropped; JSON errors from the
        // parsing below propagate to the caller.
        if (content.isNullOrEmpty()) {
            logReport("invalid TransmissionMessage -> uid($uid) content($content)", "3009")
            return
        }
        val jsonObject = JSONObject(content)
        if (!jsonObject.has("content")) {
            return
        }
        val message = jsonObject.getString("content")
        val contentObject = JSONObject(message)
        if (contentObject.has("type")) {
            // The value keeps the class JSONObject parsed it as, and contains compares with
            // equals, so an Integer 10 never matches a String "10".
            val type = contentObject["type"]
            // There is no break, so several handlers may receive the same message, in list order.
            for (handler in handlers) {
                if (handler.type().contains(type)) {
                    handler.consume(uid, message)
                }
            }
        }
    }

    override fun type(): List<Any> {
        val list = ArrayList<Any>()
        list.add(30)
        return list
    }

    override val tag: String get() {
        return "TransmissionConsumer"
    }
}
