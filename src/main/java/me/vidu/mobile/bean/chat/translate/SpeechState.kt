/*
 * Mutable flags for release and recognition, plus an optional subtitle id.
 */
package me.vidu.mobile.bean.chat.translate

data class SpeechState(var released: Boolean = false,
                       var startRecognizing: Boolean = false,
                       var subTitleId: String? = null)
