/*
 * Routes a stored message to the sender registered for its type. A fixed list holds one instance
 * of each sender. The lookup returns the first sender whose messageType equals the message's type,
 * and dispatchMessage calls send on it.
 */
package message.upload

import app.logger.LogManager
import me.vidu.mobile.db.model.DbMessage
import me.vidu.mobile.manager.message.AudioMessageSender
import me.vidu.mobile.manager.message.BaseMessageSender
import me.vidu.mobile.manager.message.CustomerServicePictureMessageSender
import me.vidu.mobile.manager.message.CustomerServiceTextMessageSender
import me.vidu.mobile.manager.message.CustomerServiceVideoMessageSender
import me.vidu.mobile.manager.message.InstantPictureMessageSender
import me.vidu.mobile.manager.message.InstantVideoMessageSender
import me.vidu.mobile.manager.message.TextMessageSender

object MessageSenderManager {

    private val senders = listOf<BaseMessageSender>(
        TextMessageSender(),
        InstantPictureMessageSender(),
        InstantVideoMessageSender(),
        AudioMessageSender(),
        CustomerServiceTextMessageSender(),
        CustomerServicePictureMessageSender(),
        CustomerServiceVideoMessageSender()
    )

    private fun Int.findSender(): BaseMessageSender? {
        return senders.firstOrNull {
            it.messageType == this
        }
    }

    fun dispatchMessage(message: DbMessage) {
        try {
            // A type with no matching sender gives null, so the message is skipped without a log
            // entry.
            val sender = message.type.findSender()
            sender?.send(message)
        } catch (e: Exception) {
            // Any exception from the lookup or from send is caught and logged together with the
            // message. A null exception text prints as "null".
            LogManager.errorWithDetail(
                "MessageSenderManager",
                e.message + ":$message",
                "3027"
            )
        }
    }
}
