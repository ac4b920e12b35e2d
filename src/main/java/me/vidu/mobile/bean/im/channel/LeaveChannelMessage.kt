/*
 * Has the same shape as the join request and adds a nullable action string, and userId is set
 * later.
 */
package me.vidu.mobile.bean.im.channel

class LeaveChannelMessage(
    var channelName: String,
    private val chatId: String?,
    var action: String?
) {
    var userId: String? = null

    override fun toString(): String {
        return "LeaveChannelMessage(channelName='$channelName', chatId=$chatId, action=$action, userId=$userId)"
    }
}
