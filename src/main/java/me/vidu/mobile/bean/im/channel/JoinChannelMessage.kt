/*
 * A join request holds a channel name and a nullable private chatId, and userId is assigned after
 * construction.
 */
package me.vidu.mobile.bean.im.channel

class JoinChannelMessage(
    var channelName: String,
    private val chatId: String?
) {
    /**
     * Starts as null, and toString prints it together with chatId.
     */
    var userId: String? = null

    override fun toString(): String {
        return "JoinChannelMessage(channelName='$channelName', chatId=$chatId, userId=$userId)"
    }
}
