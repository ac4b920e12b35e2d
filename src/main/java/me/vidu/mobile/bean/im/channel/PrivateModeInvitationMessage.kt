/*
 * Has the same shape as the accepted message, except that type defaults to
 * PRIVATE_MODE_INVITATION.
 */
package me.vidu.mobile.bean.im.channel

import me.vidu.mobile.bean.user.IMUser

data class PrivateModeInvitationMessage(val type: String = ChannelMessage.PRIVATE_MODE_INVITATION, var user: IMUser) {
}
