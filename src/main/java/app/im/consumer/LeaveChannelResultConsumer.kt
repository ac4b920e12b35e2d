/*
 * Handles leave-channel replies of message types 3012 and 3013 by parsing a
 * LeaveChannelResultMessage whose success is true only for 3012. It only logs: a valid message is
 * logged with its result, and an invalid one is reported with code "3009". No room state changes.
 */
package app.im.consumer

import logging.Logger2
import me.vidu.mobile.bean.im.channel.LeaveChannelResultMessage
import json.JsonUtils

class LeaveChannelResultConsumer : Logger2(), ImConsumer {

    companion object FACTORY {

    }

    override val tag: String get() {
        return "LeaveChannelResultConsumer"
    }

    override fun type(): List<Any> {
        return mutableListOf(
            3012,
            3013
        )
    }

    override fun consume(messageType: Int?, uid: String?, content: String?, fingerprint: String?) {
        // A null parse result skips both logging branches.
        JsonUtils.fromJson(content, LeaveChannelResultMessage::class.java)?.let { message ->
            message.success = messageType == 3012
            if (message.channelName.isNotEmpty() && message.userId.isNotEmpty()) {
                logInfo("leaveChannelResult -> channelName(${message.channelName}) uid(${message.userId}) success(${message.success})")
            } else {
                logReport(
                    "invalid JoinChannelResultMessage -> type($messageType) uid($uid) content($content) fingerprint($fingerprint)",
                    "3009"
                )
            }
        }
    }
}
