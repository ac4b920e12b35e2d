/*
 * Carries the user whose microphone closed, and type defaults to the CLOSE_MICROPHONE tag.
 */
package me.vidu.mobile.bean.im.channel

import me.vidu.mobile.bean.user.IMUser

data class CloseMicrophoneMessage(val user: IMUser, val type: String = ChannelMessage.CLOSE_MICROPHONE)
