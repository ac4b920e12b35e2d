// Stand-in for io.agora.rtc.AudioFrame (Agora RTC SDK 3.5+ audio-frame API): one PCM frame.
package io.agora.rtc

import java.nio.ByteBuffer

class AudioFrame(
    var type: Int,
    var numOfSamples: Int,
    var bytesPerSample: Int,
    var channels: Int,
    var samplesPerSec: Int,
    var samples: ByteBuffer,
    var renderTimeMs: Long = 0L
)
