/*
 * Sends an uploaded customer-service picture: requestSend parses the JSON content into
 * CustomerServicePicture and passes its imageRatio, with the owner id and server save path, to
 * sendContactUsImageMessage tagged "image". fileType 24 and messageType 260 are fixed values.
 */
package me.vidu.mobile.manager.message

import api.ApiClient
import json.JsonUtils
import me.vidu.mobile.bean.api.ServerResult
import me.vidu.mobile.bean.message.CustomerServicePicture
import me.vidu.mobile.bean.textchat.SendMessageResult
import me.vidu.mobile.db.model.DbMessage
import rx.Observable
import message.upload.UploadMessageSender

/**
 * 客服图片消息发送
 */
class CustomerServicePictureMessageSender : UploadMessageSender() {

    override val fileType: Int
        get() = 24

    override fun requestSend(message: DbMessage): Observable<ServerResult<SendMessageResult>> {
        // If the content parses to null or serverSavePath is missing, the !! operators throw.
        val picture = JsonUtils.fromJson(message.content, CustomerServicePicture::class.java)
        return ApiClient.service.sendContactUsImageMessage("image",
                message.ownerId!!,
                message.serverSavePath!!,
                picture!!.imageRatio)
    }

    override val messageType: Int
        get() = 260

    override val senderName: String
        get() = "CustomerServicePictureMessageSender"

    companion object
}
