/*
 * Mirrors the join result, with lateinit channel and user ids plus a success flag that defaults to
 * false.
 */
package me.vidu.mobile.bean.im.channel

class LeaveChannelResultMessage {
    /**
     * toString reads both lateinit fields, so it throws if either one is still unset.
     */
    lateinit var channelName: String
    lateinit var userId: String
    var success: Boolean = false

    override fun toString(): String {
        return "LeaveChannelResultMessage(channelName=$channelName, userId=$userId, success=$success)"
    }
}
