/*
 * Handles message type 3001 by parsing a JoinChannelMessage. When both the channel name and the
 * user id are non-empty, it logs and sets that channel's room state to 3. Otherwise it reports
 * code "3009". A null parse result does nothing.
 */
package app.im.consumer

import app.room.RoomManager
import logging.Logger2
import me.vidu.mobile.bean.im.channel.JoinChannelMessage
import me.vidu.mobile.manager.chat.match.MatchRoomManager
import json.JsonUtils

class JoinChannelConsumer : Logger2(), ImConsumer {

    companion object FACTORY {

    }

    override val tag: String get() {
        return "JoinChannelConsumer"
    }

    override fun type(): List<Any> {
        return mutableListOf(3001)
    }

    override fun consume(messageType: Int?, uid: String?, content: String?, fingerprint: String?) {
        JsonUtils.fromJson(content, JoinChannelMessage::class.java)?.let { message ->
            if (message.channelName.isNotEmpty() && !message.userId.isNullOrEmpty()) {
                logInfo("joinChannel -> channelName(${message.channelName}) uid(${message.userId})")
                // Channels whose name contains "random" go to MatchRoomManager, and all others to
                // RoomManager.
                if (message.channelName.contains("random")) {
                    MatchRoomManager
                        .addRoomState(message.channelName, 3)
                } else {
                    RoomManager.updateRoomState(message.channelName, 3)
                }
            } else {
                logReport(
                    "invalid JoinChannelMessage -> type($messageType) uid($uid) content($content) fingerprint($fingerprint)",
                    "3009"
                )
            }
        }
    }
}
