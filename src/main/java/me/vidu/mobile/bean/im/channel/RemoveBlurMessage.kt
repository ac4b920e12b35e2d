/*
 * Data class pairing an IMUser with a type tag that defaults to "removeBlur".
 */
package me.vidu.mobile.bean.im.channel

import me.vidu.mobile.bean.user.IMUser

data class RemoveBlurMessage (
    val type: String = "removeBlur",
    var user: IMUser
)
