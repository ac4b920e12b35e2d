/*
 * Data class pairing an IMUser with speech text; unlike the other messages here, it carries no
 * type tag.
 */
package me.vidu.mobile.bean.im.channel

import me.vidu.mobile.bean.user.IMUser

data class SpeechMessage(
    var user: IMUser,
    var content: String
)
