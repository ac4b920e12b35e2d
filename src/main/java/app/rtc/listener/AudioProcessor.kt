/*
 * Declares hooks that receive captured and played-back audio buffers along with sample rate,
 * channel count and format, and each hook returns a Boolean.
 */
package app.rtc.listener

interface AudioProcessor {

    fun processCapture(
        audio: ByteArray,
        size: Int,
        sampleRate: Int,
        channels: Int,
        format: Int
    ): Boolean

    fun processPlayback(
        audio: ByteArray,
        size: Int,
        sampleRate: Int,
        channels: Int,
        format: Int
    ): Boolean
}
