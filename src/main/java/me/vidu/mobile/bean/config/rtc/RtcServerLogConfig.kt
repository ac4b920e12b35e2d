package me.vidu.mobile.bean.config.rtc

data class RtcServerLogConfig(
    /**
     * 是否启用 Rtc Log 日志
     * true: 启用
     * false: 不启用
     */
    val enableLog: Boolean,

    /**
     * 是否启用上传 Rtc Log 日志
     * true: 上传
     * false: 不上传
     */
    val enableUploadLog: Boolean
) {
    /**
     * Both defaults are false, so logging and log upload stay off unless the config enables them.
     */
    companion object {
        /**
         * 默认是否启用 Rtc Log 日志
         */
        const val DEFAULT_ENABLE_LOG = false

        /**
         * 默认是否上传 Rtc Log 日志
         */
        const val DEFAULT_ENABLE_UPLOAD_LOG = false
    }
}
