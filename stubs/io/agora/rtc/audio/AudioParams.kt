// Stand-in for io.agora.rtc.audio.AudioParams (Agora RTC SDK 3.5+): the format an audio observer asks for.
package io.agora.rtc.audio

class AudioParams(
    val sampleRate: Int,
    val channel: Int,
    val mode: Int,
    val samplesPerCall: Int
)
