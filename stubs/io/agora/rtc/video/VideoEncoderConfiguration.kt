// Stand-in for io.agora.rtc.video.VideoEncoderConfiguration (Agora RTC SDK 3.x).
package io.agora.rtc.video

class VideoEncoderConfiguration {
    var dimensions = VideoDimensions(640, 360)
    var frameRate: Int = 15
    var degradationPrefer = DEGRADATION_PREFERENCE.MAINTAIN_QUALITY
    var orientationMode = ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE
    var mirrorMode: Int = 0

    class VideoDimensions(var width: Int, var height: Int)

    enum class DEGRADATION_PREFERENCE { MAINTAIN_QUALITY, MAINTAIN_FRAMERATE, MAINTAIN_BALANCED }

    enum class ORIENTATION_MODE {
        ORIENTATION_MODE_ADAPTIVE,
        ORIENTATION_MODE_FIXED_LANDSCAPE,
        ORIENTATION_MODE_FIXED_PORTRAIT
    }
}
