/*
 * Holds an IMUser plus fields declared in the class body: a mutable "updateLanguage" tag and an
 * optional language code and name.
 */
package me.vidu.mobile.bean.im.channel

import me.vidu.mobile.bean.user.IMUser

class UpdateNativeLanguageMessage (
    var user: IMUser
){
    var type: String = "updateLanguage"
    /**
     * Starts as null and is set only by assignment after construction; toString prints "null"
     * until then, and the same holds for translatedLanguageName.
     */
    var translateLangCode: String? = null
    var translatedLanguageName: String? = null

    override fun toString(): String {
        return "UpdateNativeLanguageMessage(type='$type', user=$user, translateLangCode=$translateLangCode, translatedLanguageName=$translatedLanguageName)"
    }
}
