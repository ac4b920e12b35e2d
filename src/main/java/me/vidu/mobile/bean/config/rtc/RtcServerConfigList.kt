/*
 * Wraps a nullable list of RtcServerConfig entries, so callers must handle null.
 */
package me.vidu.mobile.bean.config.rtc

data class RtcServerConfigList(

    /**
     * 视频配置
     */
    val videoConfig: List<RtcServerConfig>?

)
