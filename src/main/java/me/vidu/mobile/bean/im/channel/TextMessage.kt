/*
 * Data class of an IMUser and text content, with a mutable type tag that defaults to "text".
 */
package me.vidu.mobile.bean.im.channel

import me.vidu.mobile.bean.user.IMUser

data class TextMessage (
    var type: String = "text",
    var user: IMUser,
    var content: String
)
