/*
 * Plain class, not a data class, so it gets no generated equals or toString; it carries an IMUser
 * and a read-only tag that defaults to "remoteLikelyPornography".
 */
package me.vidu.mobile.bean.im.channel

import me.vidu.mobile.bean.user.IMUser

class RemoteLikelyPornographyMessage (
    val type: String = "remoteLikelyPornography",
    var user: IMUser
)
