/*
 * Handles join-channel replies of message types 3002 and 3003 by parsing a
 * JoinChannelResultMessage. With a non-empty channel name and user id, it logs and sets the room
 * state from the outcome. An invalid message is reported with code "3009", and a null parse does
 * nothing.
 */
package app.im.consumer

import app.room.RoomManager
import logging.Logger2
import me.vidu.mobile.bean.im.channel.JoinChannelResultMessage
import me.vidu.mobile.manager.chat.match.MatchRoomManager
import json.JsonUtils

class JoinChannelResultConsumer : Logger2(), ImConsumer {

    companion object FACTORY {

    }

    override val tag: String get() {
        return "JoinChannelResultConsumer"
    }

    override fun type(): List<Any> {
        return mutableListOf(
            3002,
            3003
        )
    }

    override fun consume(messageType: Int?, uid: String?, content: String?, fingerprint: String?) {
        // success is overwritten from messageType, whatever the JSON held: 3002 gives true, and
        // 3003 or anything else gives false.
        JsonUtils.fromJson(content, JoinChannelResultMessage::class.java)?.let { message ->
            message.success = messageType == 3002
            if (message.channelName.isNotEmpty() && message.userId.isNotEmpty()) {
                logInfo("joinChannelResult -> channelName(${message.channelName}) uid(${message.userId}) success(${message.success})")
                if (message.channelName.contains("random")) {
                    // Success maps to state 1 and failure to 9, both for "random" match channels
                    // here and for other rooms below.
                    MatchRoomManager.addRoomState(
                        message.channelName,
                        if (message.success) 1 else 9
                    )
                } else {
                    RoomManager.updateRoomState(
                        message.channelName,
                        if (message.success) 1 else 9
                    )
                }
            } else {
                logReport(
                    "invalid JoinChannelResultMessage -> type($messageType) uid($uid) content($content) fingerprint($fingerprint)",
                    "3009"
                )
            }
        }
    }
}
