package channel

/**
 * Tells a channel's category from its name. Room numbers have the form "category_..._createTime"
 * (RoomManager reads the creation time from the last "_" part); the first part is the category,
 * matching the rtc config scenes: 0 a private call, 3 a recorded video.
 */
object ChannelCategory {

    private fun category(channelName: String): String = channelName.substringBefore('_')

    fun isCategoryZero(channelName: String): Boolean = channelName.contains('_') && category(channelName) == "0"

    fun isCategoryThree(channelName: String): Boolean = channelName.contains('_') && category(channelName) == "3"
}
