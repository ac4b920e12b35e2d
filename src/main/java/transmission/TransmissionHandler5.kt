package transmission

import json.JsonUtils
import logging.Logger2
import me.vidu.mobile.bean.im.transmission.ReceiptMessage
import me.vidu.mobile.db.model.DbMessage
import me.vidu.mobile.db.repository.ChatUserRepository
import me.vidu.mobile.db.repository.MessageRepository

/**
 * Receipt for one sent message, delivered into the receiver's open chat (302, sent by
 * TextChatConsumer.handleReceipt): the message is marked read.
 * The state only ever rises; bound views follow receiptState.
 */
class TransmissionHandler5 : Logger2(), TransmissionHandler {

    companion object {}

    override fun consume(uid: String?, content: String?) {
        val message = JsonUtils.fromJson(content, ReceiptMessage::class.java) ?: return
        val receiptUid = message.uid
        val serverId = message.serverMessageId
        if (receiptUid.isNullOrEmpty() || serverId.isNullOrEmpty()) {
            logError("invalid ReceiptMessage -> $message")
            return
        }
        val serverIds = listOf(serverId)
        MessageRepository.updateReceiptStates(receiptUid, serverIds, DbMessage.READ)
        ChatUserRepository.updateReceiptStates(receiptUid, serverIds, DbMessage.READ)
    }

    override fun type(): List<Any> {
        val list = ArrayList<Any>()
        list.add(302)
        return list
    }

    override val tag: String get() {
        return "ReadOnArrivalReceiptHandler"
    }
}
