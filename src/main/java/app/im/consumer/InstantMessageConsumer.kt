/*
 * Unwraps an instant message whose payload nests a JSON string under "content" and fans it out to
 * a fixed list of MessageConsumer handlers. An empty content is reported with code "3009".
 * Otherwise the outer and then the inner JSON are parsed, and uid plus the inner string go to
 * every handler whose type() contains the inner "type" value.
 */
package app.im.consumer

import consumers.CallConsumer
import consumers.JoinMatchChannelConsumer
import consumers.JoinPrivateChannelConsumer
import consumers.MessageConsumer
import consumers.TextChatConsumer
import consumers.ToastConsumer
import consumers.TransmissionConsumer
import logging.Logger2
import org.json.JSONException
import org.json.JSONObject

class InstantMessageConsumer : Logger2(), ImConsumer {

    companion object FACTORY {
    }

    val handlers: List<MessageConsumer> = listOf<MessageConsumer>(
        CallConsumer(),
        JoinMatchChannelConsumer(),
        JoinPrivateChannelConsumer(),
        TextChatConsumer(),
        ToastConsumer(),
        TransmissionConsumer()
    )

    override val tag: String get() {
        return "InstantConsumer"
    }

    override fun type(): List<Any> {
        return mutableListOf(-1)
    }

    @Throws(JSONException::class)
    override fun consume(messageType: Int?, uid: String?, content: String?, fingerprint: String?) {
        if (content.isNullOrEmpty()) {
            logReport(
                "invalid InstantMessage -> type($messageType) uid($uid) content($content) fingerprint($fingerprint)",
                "3009"
            )
            return
        }
        // Malformed JSON here or in the inner string throws JSONException to the caller. A missing
        // "content" or "type" key ends the call silently.
        val dataJson = JSONObject(content)
        if (dataJson.has("content")) {
            val messageContent = dataJson.getString("content")
            val contentJson = JSONObject(messageContent)
            if (contentJson.has("type")) {
                val type = contentJson.get("type")
                // Every matching handler runs, not just the first. Containment uses equals, so the
                // JSON value's runtime type must match the list entries.
                for (consumer in handlers) {
                    if (consumer.type().contains(type)) {
                        consumer.consume(uid, messageContent)
                    }
                }
            }
        }
    }
}
