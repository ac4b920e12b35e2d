/*
 * Carries the stream-statistics settings for the audio and video service. These cover whether
 * stats are on, the callback period in milliseconds, whether alarm stats are logged, and whether
 * the time since the last alarm is measured. The companion defaults turn every switch off and set
 * the period to 1000 ms.
 */
package me.vidu.mobile.bean.config.rtc

/**
 * 音视频服务,的 音视频流状态配置
 */
data class RtcServerStatsConfig(

    /**
     * 是否打开,音视频流状态,默认不打开
     */
    val enableStats: Boolean,

    /**
     * 状态回调间隔，单位毫秒,DEFAULT_STATS_PERIOD
     */
    val statsPeriod: Long,

    /**
     * 日志中是否打印，报警的音视频流状态,DEFAULT_ENABLE_STATS_LOG
     */
    val enableStatsLog: Boolean,

    /**
     * 是否计算,最后一次音视频流状态报警的 间隔时间
     */
    val enableStatsUseTime: Boolean
) {
    companion object {

        /**
         * 是否打开,音视频流状态,默认不打开
         */
        const val DEFAULT_ENABLE_STATS = false

        /**
         * 状态回调间隔,以毫秒为单位
         */
        const val DEFAULT_STATS_PERIOD = 1000L

        /**
         * 日志中是否打印，报警的音视频流状态
         */
        const val DEFAULT_ENABLE_STATS_LOG = false

        /**
         * 是否计算,最后一次音视频流状态报警的 间隔时间
         */
        const val DEFAULT_ENABLE_STATS_USE_TIME = false
    }
}
