/*
 * type comes first and has a default, so a caller that leaves it out must pass user by name.
 */
package me.vidu.mobile.bean.im.channel

import me.vidu.mobile.bean.user.IMUser

data class PrivateModeAcceptedMessage(val type: String = ChannelMessage.PRIVATE_MODE_ACCEPTED, var user: IMUser)
