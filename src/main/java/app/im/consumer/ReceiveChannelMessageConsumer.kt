/*
 * Handles message type 3021 by parsing a ChannelMessage and posting it on the default EventBus
 * when its channel name is non-empty. Otherwise it reports code "3009". A null parse posts
 * nothing.
 */
package app.im.consumer

import org.greenrobot.eventbus.EventBus
import logging.Logger2
import me.vidu.mobile.bean.im.channel.ChannelMessage
import json.JsonUtils

class ReceiveChannelMessageConsumer : Logger2(), ImConsumer {

    companion object FACTORY {

    }

    override val tag: String get() {
        return "ReceiveChannelMessageConsumer"
    }

    override fun type(): List<Any> {
        return mutableListOf(3021)
    }

    override fun consume(messageType: Int?, uid: String?, content: String?, fingerprint: String?) {
        JsonUtils.fromJson(content, ChannelMessage::class.java)?.let { message ->
            if (message.channelName.isNotEmpty()) {
                logInfo("receiveChannelMessage -> $message")
                // Delivery reaches EventBus subscribers of ChannelMessage, and this class keeps no
                // state.
                EventBus.getDefault()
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
