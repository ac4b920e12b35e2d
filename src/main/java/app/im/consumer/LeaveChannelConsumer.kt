/*
 * Handles message type 3011 by parsing a LeaveChannelMessage. When the channel name and user id
 * are non-empty, it logs and updates the room state. Which state is set depends on whether the
 * leaver is the current account. Invalid messages are reported with code "3009", and a null parse
 * does nothing.
 */
package app.im.consumer

import app.account.AccountManager
import app.room.RoomManager
import logging.Logger2
import me.vidu.mobile.bean.im.channel.LeaveChannelMessage
import me.vidu.mobile.manager.chat.match.MatchRoomManager
import json.JsonUtils

class LeaveChannelConsumer : Logger2(), ImConsumer {
    companion object FACTORY {
    }

    override fun type(): List<Any> {
        return mutableListOf(3011)
    }

    override val tag: String get() {
        return "LeaveChannelConsumer"
    }

    override fun consume(messageType: Int?, uid: String?, content: String?, fingerprint: String?) {
        JsonUtils.fromJson(content, LeaveChannelMessage::class.java)?.let { message ->
            if (message.channelName.isNotEmpty() && !message.userId.isNullOrEmpty()) {
                logInfo("LeaveChannel -> channelName(${message.channelName}) uid(${message.userId})")
                // The leaver being AccountManager.userId gives state 2, anyone else 4. For
                // example, another member leaving "random_x" calls addRoomState("random_x", 4),
                // while non-"random" channels go to RoomManager.
                if (message.channelName.contains("random")) {
                    MatchRoomManager
                        .addRoomState(
                            message.channelName,
                            if (message.userId == AccountManager.userId) 2
                            else 4
                        )
                } else {
                    RoomManager.updateRoomState(
                        message.channelName,
                        if (message.userId == AccountManager.userId) 2
                        else 4
                    )
                }
            } else {
                logReport(
                    "invalid LeaveChannelMessage -> type($messageType) uid($uid) content($content) fingerprint($fingerprint)",
                    "3009"
                )
            }
        }
    }
}
