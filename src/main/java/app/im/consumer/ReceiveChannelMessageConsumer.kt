package app.im.consumer

import events.EventHub
import logging.Logger2
import me.vidu.mobile.bean.im.channel.ChannelMessage
import util.JsonUtils

class ReceiveChannelMessageConsumer : Logger2(), ImConsumer {

    companion object FACTORY {

    }

    override fun getTag(): String {
        return "ReceiveChannelMessageConsumer"
    }

    override fun type(): List<Any> {
        return mutableListOf(3021)
    }

    override fun consume(messageType: Int?, uid: String?, content: String?, fingerprint: String?) {
        // If parsing yields null, the message is dropped silently.
        JsonUtils.fromJson(content, ChannelMessage::class.java)?.let { message ->
            if (message.channelName.isNotEmpty()) {
                logInfo("receiveChannelMessage -> $message")
                // Only channelName is checked before the message is posted to every EventHub
                // subscriber.
                EventHub.getDefault()
                    .post(message)
            } else {
                logReport(
                    "invalid ChannelMessage -> type($messageType) uid($uid) content($content) fingerprint($fingerprint)",
                    "3009"
                )
            }
        }
    }
}
