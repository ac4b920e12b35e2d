/*
 * Capture frame-rate setting, plus per-scene fallback rates keyed by the RtcServerConfig scene
 * codes.
 */
package me.vidu.mobile.bean.config.rtc

data class RtcServerCaptureConfig(
    /**
     * 采集帧率
     */
    val frameRate: Int,
) {
    companion object {
        /**
         * 默认采集帧率
         */
        private const val DEFAULT_CAPTURE_FRAME_RATE = 20

        /**
         * 录制视频时默认采集帧率
         */
        private const val DEFAULT_RECORD_VIDEO_CAPTURE_FRAME_RATE = 20

        /**
         * 拍照时默认采集帧率
         */
        private const val DEFAULT_TAKE_PHOTO_CAPTURE_FRAME_RATE = 20
        /**
         * Record-video and take-photo scenes get their own constant, and any other code, unknown
         * ones included, gets the general one; all three are 20, so every scene yields 20.
         */
        fun getDefaultFrameRate(scene: Int): Int {
            return when (scene) {
                RtcServerConfig.SCENE_RECORD_VIDEO -> {
                    DEFAULT_RECORD_VIDEO_CAPTURE_FRAME_RATE
                }

                RtcServerConfig.SCENE_TAKE_PHOTO -> {
                    DEFAULT_TAKE_PHOTO_CAPTURE_FRAME_RATE
                }

                else -> {
                    DEFAULT_CAPTURE_FRAME_RATE
                }
            }
        }
    }
}
