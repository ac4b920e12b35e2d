/*
 * Groups the mutable camera capture settings: output preference, camera direction, capture
 * dimension and capture frame rate.
 */
package me.vidu.mobile.bean.rtc

data class CameraCapturerConfig(
    var preference: CaptureOutputPreference,
    var cameraDirection: CameraDirection,
    var captureDimension: VideoDimension,
    var captureFrameRate: FrameRate
) {
    /**
     * Each constant carries an explicit integer, so reordering the constants leaves its value
     * unchanged, unlike its ordinal.
     */
    enum class CaptureOutputPreference(val value: Int) {
        CAPTURER_OUTPUT_PREFERENCE_AUTO(0),
        CAPTURER_OUTPUT_PREFERENCE_PERFORMANCE(1),
        CAPTURER_OUTPUT_PREFERENCE_PREVIEW(2),
        CAPTURER_OUTPUT_PREFERENCE_MANUAL(3);
    }

    enum class CameraDirection(val value: Int) {
        CAMERA_REAR(0),
        CAMERA_FRONT(1);
    }
}
