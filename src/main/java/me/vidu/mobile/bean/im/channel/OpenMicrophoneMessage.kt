/*
 * Carries the user whose microphone opened, and type defaults to the OPEN_MICROPHONE tag.
 */
package me.vidu.mobile.bean.im.channel

import me.vidu.mobile.bean.user.IMUser

data class OpenMicrophoneMessage(val user: IMUser, val type: String = ChannelMessage.OPEN_MICROPHONE)
