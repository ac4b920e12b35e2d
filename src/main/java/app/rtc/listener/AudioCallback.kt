/*
 * Declares callbacks for raw audio bytes with their valid length, format changes and the end of
 * audio.
 */
package app.rtc.listener

import me.vidu.mobile.bean.chat.translate.AudioFormat

interface AudioCallback {

    fun onAudioData(data: ByteArray, size: Int)

    fun onAudioFormatChanged(format: AudioFormat)

    fun onAudioStopped()
}
