/*
 * Wraps a mutable list of spoken languages; the list itself may be null, which is distinct from
 * being empty.
 */
package me.vidu.mobile.bean.language

data class SpeakLanguageList(

    var langList: MutableList<SpeakLanguage>?
)
