/*
 * Data class for one speech fragment, holding its text, a delay time and a final flag.
 */
package me.vidu.mobile.bean.im.channel

data class SpeechItem (
    var itemContent: String,
    var delayTime: Long,
    var isFinal: Boolean
)
