/*
 * Sends an uploaded customer-service video: requestSend parses the content into
 * CustomerServiceVideo and passes its imageRatio and duration, with the owner id and server save
 * path, to sendContactUsMediaMessage tagged "video".
 */
package me.vidu.mobile.manager.message

import api.ApiClient
import json.JsonUtils
import me.vidu.mobile.bean.api.ServerResult
import me.vidu.mobile.bean.message.CustomerServiceVideo
import me.vidu.mobile.bean.textchat.SendMessageResult
import me.vidu.mobile.db.model.DbMessage
import rx.Observable
import message.upload.UploadMessageSender

/**
 * 客服视频消息发送
 */
class CustomerServiceVideoMessageSender : UploadMessageSender() {

    override val fileType: Int
        get() = 33

    override fun requestSend(message: DbMessage): Observable<ServerResult<SendMessageResult>> {
        // The !! on video also covers the later duration access, because the smart cast keeps this
        // local val non-null.
        val video = JsonUtils.fromJson(message.content, CustomerServiceVideo::class.java)
        return ApiClient.service.sendContactUsMediaMessage("video",
                message.ownerId!!,
                message.serverSavePath!!,
                video!!.imageRatio,
                video.duration)
    }

    override val messageType: Int
        get() = 270

    override val senderName: String
        get() = "CustomerServiceVideoMessageSender"

    companion object
}
