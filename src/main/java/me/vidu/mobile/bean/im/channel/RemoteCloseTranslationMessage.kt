/*
 * Holds an IMUser and a mutable "closeTranslation" type tag. The tag is declared in the class
 * body, so it can only be changed by assigning it after construction, and toString prints both
 * values.
 */
package me.vidu.mobile.bean.im.channel

import me.vidu.mobile.bean.user.IMUser

class RemoteCloseTranslationMessage (
    var user: IMUser
){
    var type: String = "closeTranslation"

    override fun toString(): String {
        return "RemoteCloseTranslationMessage(user=$user, type='$type')"
    }
}
