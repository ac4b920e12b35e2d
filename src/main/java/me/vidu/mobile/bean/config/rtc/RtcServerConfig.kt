/*
 * Groups one scene's RTC settings (capture, encoder, renderer, stats and log configs) under an
 * integer scene code whose values are the companion constants.
 */
package me.vidu.mobile.bean.config.rtc

data class RtcServerConfig(
    /**
     * 启用初始化的场景
     * 0: 私聊
     * 1: 匹配
     * 2: 拍照
     * 3: 录视频
     */
    val scene: Int,

    /**
     * 采集配置
     */
    val captureConfig: RtcServerCaptureConfig,

    /**
     * 编码配置
     */
    val encoderConfig: RtcServerEncoderConfig,

    /**
     * 拉流解码配置
     */
    val rendererConfig: RtcServerRendererConfig,

    /**
     * 统计配置
     */
    val statsConfig: RtcServerStatsConfig,

    /**
     * 日志配置
     */
    val logConfig: RtcServerLogConfig
) {
    /**
     * The capture and encoder default lookups compare against these codes, and values outside 0 to
     * 3 fall back to their general defaults.
     */
    companion object {
        /**
         * 私聊场景
         */
        const val SCENE_PRIVATE = 0

        /**
         * 匹配场景
         */
        const val SCENE_MATCH = 1

        /**
         * 拍照场景
         */
        const val SCENE_TAKE_PHOTO = 2

        /**
         * 录视频场景
         */
        const val SCENE_RECORD_VIDEO = 3
    }

}
