/*
 * Immutable value carrying only an audio sample rate in hertz.
 */
package me.vidu.mobile.bean.chat.translate

data class AudioFormat(val sampleRateHz: Int)
