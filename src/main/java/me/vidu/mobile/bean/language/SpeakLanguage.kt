/*
 * Describes one selectable spoken language; every field has a default, so an instance built
 * without arguments starts unchecked.
 */
package me.vidu.mobile.bean.language

data class SpeakLanguage(

    var id: String? = null,

    var langName:String? = null,

    var checked: Boolean = false
)
