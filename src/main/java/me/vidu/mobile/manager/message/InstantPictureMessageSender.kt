/*
 * Sends an uploaded instant picture: the content is parsed into InstantPicture, and its imageRatio
 * goes with the owner id and server save path to sendImageMessage tagged "instantImage".
 */
package me.vidu.mobile.manager.message

import api.ApiClient
import json.JsonUtils
import me.vidu.mobile.bean.api.ServerResult
import me.vidu.mobile.bean.message.InstantPicture
import me.vidu.mobile.bean.textchat.SendMessageResult
import me.vidu.mobile.db.model.DbMessage
import rx.Observable
import message.upload.UploadMessageSender

/**
 * 即时图片消息发送
 */
class InstantPictureMessageSender : UploadMessageSender() {
    override val fileType: Int
        get() = 23

    override fun requestSend(message: DbMessage): Observable<ServerResult<SendMessageResult>> {
        val picture = JsonUtils.fromJson(message.content, InstantPicture::class.java)
        // Unlike the customer-service picture sender, this uses the regular image endpoint; its
        // fixed values are fileType 23 and messageType 80.
        return ApiClient.service.sendImageMessage("instantImage",
                message.ownerId!!,
                message.serverSavePath!!,
                picture!!.imageRatio)
    }

    override val messageType: Int
        get() = 80

    override val senderName: String
        get() = "InstantPictureMessageSender"

    companion object
}
