/*
 * Handles "join_channel" messages: it parses the call content and records state 120 for its
 * channel in MatchRoomManager.
 */
package consumers

import json.JsonUtils
import logging.Logger2
import me.vidu.mobile.bean.chat.private_.CallMessage
import me.vidu.mobile.manager.chat.match.MatchRoomManager

class JoinMatchChannelConsumer : Logger2(), MessageConsumer {

    companion object {}

    override fun consume(uid: String?, content: String?) {

        // A null parse result ends handling without any logging.
        val callContent = JsonUtils.fromJson(content, CallMessage.Content::class.java) ?: return

        MatchRoomManager.addRoomState(callContent.channelName, 120)

    }

    override fun type(): List<Any> {
        val list = ArrayList<Any>()
        list.add("join_channel")
        return list
    }

    override val tag: String get() {
        return "JoinMatchChatChannelConsumer"
    }
}
