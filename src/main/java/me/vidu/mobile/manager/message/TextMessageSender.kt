/*
 * Sends a plain text chat message: the owner id and raw content go to sendMessage tagged "text".
 */
package me.vidu.mobile.manager.message

import api.ApiClient
import me.vidu.mobile.bean.api.ServerResult
import me.vidu.mobile.bean.textchat.SendMessageResult
import me.vidu.mobile.db.model.DbMessage
import rx.Observable

class TextMessageSender : BaseMessageSender() {

    override val messageType: Int
        get() = 10

    override val senderName: String
        get() = "TextMessageSender"

    override fun requestSend(message: DbMessage): Observable<ServerResult<SendMessageResult>> {
        return ApiClient.service.sendMessage("text", message.ownerId!!, message.content!!)
    }

    override fun dispatch(isResend: Boolean, message: DbMessage, callback: (() -> Unit)?) {
        // Text needs no upload, so dispatch runs the send callback immediately.
        callback?.invoke()
    }

    companion object
}
