/*
 * Builds a call message whose channel name is stored twice: once on the message and once inside
 * its Content payload. Content also carries a type, a status, sender and receiver ids, extra text
 * and an optional user. Each constructor fills both copies of the channel name from the same
 * argument.
 */
package me.vidu.mobile.bean.chat.private_

import me.vidu.mobile.bean.user.BaseUserInfo

class CallMessage {

    /**
     * Every constructor assigns this, so it needs no initializer.
     */
    var content: Content
    var channelName: String = ""

    /**
     * Uses the CALL type with empty extra text and no user.
     */
    constructor(status: Int, sendUserId: String, receiveUserId: String, channelName: String) {
        this.channelName = channelName
        this.content = Content(CALL, status, sendUserId, receiveUserId, channelName, "",  null)
    }

    /**
     * The literal "call" is the same value as CALL.
     */
    constructor(status: Int, sendUserId: String, receiveUserId: String, channelName: String, extra: String, user: BaseUserInfo?) {
        this.channelName = channelName
        content = Content("call", status, sendUserId, receiveUserId, channelName, extra, user)
    }

    /**
     * Lets the caller choose the type; extra is empty and user is null.
     */
    constructor(type: String, status: Int, sendUserId: String, receiveUserId: String, channelName: String) {
        this.channelName = channelName
        content = Content(type, status, sendUserId, receiveUserId, channelName, "", null)
    }

    override fun toString(): String {
        return "CallMessage(channelName='$channelName', content=$content)"
    }

    data class Content(
        var type: String,
        var status: Int,
        var sendUserId: String,
        var receiveUserId: String,
        var channelName: String,
        var extra: String,
        var user: BaseUserInfo?) {

    }

    companion object {
        const val CALL = "call"
    }

}
