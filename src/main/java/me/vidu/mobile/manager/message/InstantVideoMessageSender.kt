/*
 * Sends an uploaded instant video: the content is parsed into InstantVideo, and its imageRatio and
 * duration go with the owner id and server save path to sendMessageWithDuration tagged
 * "instantVideo".
 */
package me.vidu.mobile.manager.message

import api.ApiClient
import json.JsonUtils
import me.vidu.mobile.bean.api.ServerResult
import me.vidu.mobile.bean.message.InstantVideo
import me.vidu.mobile.bean.textchat.SendMessageResult
import me.vidu.mobile.db.model.DbMessage
import rx.Observable
import message.upload.UploadMessageSender

/**
 * 即时视频消息发送
 */
class InstantVideoMessageSender : UploadMessageSender() {
    override val fileType: Int
        get() = 32

    override fun requestSend(message: DbMessage): Observable<ServerResult<SendMessageResult>> {
        val video = JsonUtils.fromJson(message.content, InstantVideo::class.java)
        // If the content parses to null or serverSavePath is null, the !! operators throw before
        // any request is built.
        return ApiClient.service.sendMessageWithDuration("instantVideo",
                message.ownerId!!,
                message.serverSavePath!!,
                video!!.imageRatio,
                video.duration)
    }

    override val messageType: Int
        get() = 90

    override val senderName: String
        get() = "InstantVideoMessageSender"

    companion object
}
