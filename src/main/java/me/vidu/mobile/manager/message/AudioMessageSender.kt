/*
 * Sends a voice message whose file already has a server save path: requestSend parses the stored
 * JSON content into an AudioMessage and passes its second field, with the owner id and that path,
 * to sendTimedMessage tagged "voice".
 */
package me.vidu.mobile.manager.message

import api.ApiClient
import json.JsonUtils
import me.vidu.mobile.bean.api.ServerResult
import me.vidu.mobile.bean.message.AudioMessage
import me.vidu.mobile.bean.textchat.SendMessageResult
import me.vidu.mobile.db.model.DbMessage
import rx.Observable
import message.upload.UploadMessageSender

class AudioMessageSender : UploadMessageSender() {
    override val fileType: Int
        get() = 50

    override fun requestSend(message: DbMessage): Observable<ServerResult<SendMessageResult>> {
        // If serverSavePath is null or the content parses to null, the !! operators throw before
        // any request is made.
        val audioMessage = JsonUtils.fromJson(message.content, AudioMessage::class.java)
        return ApiClient.service.sendTimedMessage("voice",
                message.ownerId!!,
                message.serverSavePath!!,
                audioMessage!!.second)
    }

    override val messageType: Int
        get() = 40

    override val senderName: String
        get() = "AudioMessageSender"

    companion object
}
