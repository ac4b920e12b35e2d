/*
 * Carries a user and a type tag, with pornography defaulting to false and createdTime to 0.
 */
package me.vidu.mobile.bean.im.channel

import me.vidu.mobile.bean.user.IMUser

data class FaceDataMessage(
    var user: IMUser,
    var type: String,
    var pornography: Boolean = false,
    var createdTime: Long = 0
)
