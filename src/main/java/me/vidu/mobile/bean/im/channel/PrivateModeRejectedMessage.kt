/*
 * Data class pairing an IMUser with a type tag that defaults to "privateModeRejected".
 */
package me.vidu.mobile.bean.im.channel

import me.vidu.mobile.bean.user.IMUser

data class PrivateModeRejectedMessage (
    val type: String = "privateModeRejected",
    var user: IMUser
)
