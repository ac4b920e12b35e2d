/*
 * Holds an IMUser and a mutable "openTranslation" type tag. The tag is declared in the class body
 * rather than the constructor, and toString prints both values.
 */
package me.vidu.mobile.bean.im.channel

import me.vidu.mobile.bean.user.IMUser

class RemoteOpenTranslationMessage (
    var user: IMUser
){
    var type: String = "openTranslation"

    override fun toString(): String {
        return "OpenTranslationMessage(user=$user, type='$type')"
    }

}
