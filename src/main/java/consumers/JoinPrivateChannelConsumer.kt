/*
 * Handles "join_1v1_channel" messages: it parses the call content and sets its channel's room
 * state to 110 through RoomManager. Content that parses to null is dropped without logging.
 */
package consumers

import json.JsonUtils
import logging.Logger2
import me.vidu.mobile.bean.chat.private_.CallMessage
import app.room.RoomManager

class JoinPrivateChannelConsumer : Logger2(), MessageConsumer {

    companion object {}

    override fun consume(uid: String?, content: String?) {

        val callContent = JsonUtils.fromJson(content, CallMessage.Content::class.java) ?: return

        RoomManager.updateRoomState(callContent.channelName, 110)

    }

    override fun type(): List<Any> {
        val list = ArrayList<Any>()
        list.add("join_1v1_channel")
        return list
    }

    override val tag: String get() {
        return "JoinPrivateChatChannelConsumer"
    }
}
