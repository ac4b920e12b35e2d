/*
 * A join result whose channel name and user id must be assigned before they are read.
 */
package me.vidu.mobile.bean.im.channel

class JoinChannelResultMessage {
    /**
     * Reading either lateinit field before it is set throws UninitializedPropertyAccessException,
     * and toString reads both.
     */
    lateinit var channelName: String
    lateinit var userId: String
    var success: Boolean = false

    override fun toString(): String {
        return "JoinChannelResultMessage(channelName=$channelName, userId=$userId, success=$success)"
    }
}
