package transmission

import json.JsonUtils
import logging.Logger2
import me.vidu.mobile.bean.im.transmission.ReceiptMessage
import me.vidu.mobile.db.model.DbMessage
import me.vidu.mobile.db.repository.ChatUserRepository
import me.vidu.mobile.db.repository.MessageRepository

/**
 * Read receipt for the whole conversation (303, sent by TextChatActivity.sendReadReceipt without
 * a message id): every message we sent to that user is marked read. Only the loaded conversation
 * can be walked; the rest follows from the server's read status.
 */
class TransmissionHandler6 : Logger2(), TransmissionHandler {

    companion object {}

    override fun consume(uid: String?, content: String?) {
        val message = JsonUtils.fromJson(content, ReceiptMessage::class.java) ?: return
        val receiptUid = message.uid
        if (receiptUid.isNullOrEmpty()) {
            logError("invalid ReceiptMessage -> $message")
            return
        }
        val messages = MessageRepository.getCachedMessages(receiptUid) ?: return
        val serverIds = synchronized(messages) {
            messages.filter { it.isMySend && it.receiptState < DbMessage.READ }.mapNotNull { it.id }
        }
        if (serverIds.isEmpty()) {
            return
        }
        MessageRepository.updateReceiptStates(receiptUid, serverIds, DbMessage.READ)
        ChatUserRepository.updateReceiptStates(receiptUid, serverIds, DbMessage.READ)
    }

    override fun type(): List<Any> {
        val list = ArrayList<Any>()
        list.add(303)
        return list
    }

    override val tag: String get() {
        return "ReadReceiptHandler"
    }
}
