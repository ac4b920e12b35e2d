/*
 * Sends customer-service text by passing the owner id and the raw content string to
 * sendContactUsTextMessage tagged "text".
 */
package me.vidu.mobile.manager.message

import api.ApiClient
import me.vidu.mobile.bean.api.ServerResult
import me.vidu.mobile.bean.textchat.SendMessageResult
import me.vidu.mobile.db.model.DbMessage
import rx.Observable

/**
 * 客服文本消息发送
 */
class CustomerServiceTextMessageSender : BaseMessageSender() {

    override val messageType: Int
        get() = 210

    override val senderName: String
        get() = "CustomerServiceTextMessageSender"

    override fun requestSend(message: DbMessage): Observable<ServerResult<SendMessageResult>> {
        return ApiClient.service.sendContactUsTextMessage("text", message.ownerId!!,
                message.content!!)
    }

    override fun dispatch(isResend: Boolean, message: DbMessage, callback: (() -> Unit)?) {
        // Text needs no preparation step, so the send callback runs at once; a null callback sends
        // nothing.
        callback?.invoke()
    }

    companion object
}
