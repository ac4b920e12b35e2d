/*
 * Groups a list of SpeechItem entries under an id; both fields default to null.
 */
package me.vidu.mobile.bean.im.channel

data class SpeechContent (
    var id: String? = null,
    var items: List<SpeechItem>? = null
)
