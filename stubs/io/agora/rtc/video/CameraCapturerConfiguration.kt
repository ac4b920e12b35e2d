// Stand-in for io.agora.rtc.video.CameraCapturerConfiguration (Agora RTC SDK 3.x).
package io.agora.rtc.video

class CameraCapturerConfiguration(
    var preference: CAPTURER_OUTPUT_PREFERENCE,
    var cameraDirection: CAMERA_DIRECTION
) {
    enum class CAPTURER_OUTPUT_PREFERENCE {
        CAPTURER_OUTPUT_PREFERENCE_AUTO,
        CAPTURER_OUTPUT_PREFERENCE_PERFORMANCE,
        CAPTURER_OUTPUT_PREFERENCE_PREVIEW,
        CAPTURER_OUTPUT_PREFERENCE_MANUAL
    }

    enum class CAMERA_DIRECTION { CAMERA_REAR, CAMERA_FRONT }
}
