package transmission

import json.JsonUtils
import logging.Logger2
import me.vidu.mobile.bean.im.transmission.FriendRequestMessage
import me.vidu.mobile.db.model.DbChatUser
import me.vidu.mobile.db.repository.ChatUserRepository
import org.greenrobot.eventbus.EventBus

/**
 * Someone asked to be friends: the friend-request row ("-2") of the conversation list is marked
 * unread, as TextChatConsumer does for a friend-request notification, and the message is posted.
 */
class TransmissionHandler1 : Logger2(), TransmissionHandler {

    companion object {}

    override fun consume(uid: String?, content: String?) {
        val message = JsonUtils.fromJson(content, FriendRequestMessage::class.java) ?: return
        logInfo("receive FriendRequestMessage -> $message")
        ChatUserRepository.updateSpecialChatUser(DbChatUser("-2").setUnreadCount(1, true))
        EventBus.getDefault().post(message)
    }

    override fun type(): List<Any> {
        val list = ArrayList<Any>()
        list.add("friend_request")
        return list
    }

    override val tag: String get() {
        return "FriendRequestHandler"
    }
}
