/*
 * Handles replies to sent channel messages. Type 3022 logs success, then parses the content into a
 * ChannelMessage and posts it on the default EventBus as for an incoming message. Type 3023 only
 * logs an error. Any other type, null included, does nothing.
 */
package app.im.consumer

import org.greenrobot.eventbus.EventBus
import logging.Logger2
import me.vidu.mobile.bean.im.channel.ChannelMessage
import json.JsonUtils

class SendChannelMessageResultConsumer : Logger2(), ImConsumer {

    companion object FACTORY {

    }

    override val tag: String get() {
        return "SendChannelMessageResultConsumer"
    }

    override fun type(): List<Any> {
        return mutableListOf(
            3022,
            3023
        )
    }

    override fun consume(messageType: Int?, uid: String?, content: String?, fingerprint: String?) {
        when (messageType) {
            3022 -> {
                logInfo(
                    "SEND_CHANNEL_MESSAGE_SUCCESS -> type($messageType) uid($uid) content($content) fingerprint($fingerprint) success(true)"
                )
                // The sent message is posted back only if it parses and has a non-empty channel
                // name. Otherwise it is reported with code "3009".
                JsonUtils.fromJson(content, ChannelMessage::class.java)?.let { message ->
                    if (message.channelName.isNotEmpty()) {
                        logInfo("receiveChannelMessage -> $message")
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
            3023 -> {
                // On failure nothing is parsed or posted, so subscribers get no event for 3023.
                logError(
                    "SEND_CHANNEL_MESSAGE_FAILED -> type($messageType) uid($uid) content($content) fingerprint($fingerprint) success(false)"
                )
            }
        }
    }
}
