package transmission

import json.JsonUtils
import logging.Logger2
import me.vidu.mobile.bean.im.transmission.BecomeFriendMessage
import me.vidu.mobile.db.repository.ChatUserRepository
import org.greenrobot.eventbus.EventBus

/**
 * The other side accepted: targetUserId is now a friend. The conversation row is updated and the
 * message posted, as the call views post it when the server answers that both are friends.
 */
class TransmissionHandler2 : Logger2(), TransmissionHandler {

    companion object {}

    override fun consume(uid: String?, content: String?) {
        val message = JsonUtils.fromJson(content, BecomeFriendMessage::class.java) ?: return
        logInfo("receive BecomeFriendMessage -> $message")
        message.targetUserId?.let { ChatUserRepository.updateFriendState(it, true) }
        EventBus.getDefault().post(message)
    }

    override fun type(): List<Any> {
        val list = ArrayList<Any>()
        list.add("become_friend")
        return list
    }

    override val tag: String get() {
        return "BecomeFriendHandler"
    }
}
