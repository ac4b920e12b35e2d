// Stand-in for io.agora.rtc.video.BeautyOptions (Agora RTC SDK 3.x).
package io.agora.rtc.video

class BeautyOptions {
    var lighteningLevel = 0.7f
    var smoothnessLevel = 0.5f
    var rednessLevel = 0.1f
}
