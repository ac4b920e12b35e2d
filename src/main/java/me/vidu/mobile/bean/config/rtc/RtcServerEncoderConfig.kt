/*
 * Encoder frame-rate setting with a per-scene fallback rate.
 */
package me.vidu.mobile.bean.config.rtc

data class RtcServerEncoderConfig(
    /**
     * 编码帧率
     */
    val frameRate: Int,
) {
    companion object {
        /**
         * 默认录制视频编码帧率
         */
        private const val DEFAULT_RECORD_VIDEO_ENCODER_FRAME_RATE = 20

        /**
         * 默认编码帧率
         */
        private const val DEFAULT_ENCODER_FRAME_RATE = 20
        /**
         * Only the record-video scene has its own constant, and every other code uses the general
         * one; both are 20, so any scene yields 20.
         */
        fun getDefaultFrameRate(scene: Int): Int {
            return when (scene) {
                RtcServerConfig.SCENE_RECORD_VIDEO -> {
                    DEFAULT_RECORD_VIDEO_ENCODER_FRAME_RATE
                }

                else -> {
                    DEFAULT_ENCODER_FRAME_RATE
                }
            }
        }
    }
}
