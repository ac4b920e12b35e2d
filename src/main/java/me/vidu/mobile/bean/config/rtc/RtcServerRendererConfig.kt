/*
 * Holds the renderer settings for the audio and video service: whether local and remote streams
 * push a render stream, their encode frame rates, and the hardware scaler switch. The companion
 * supplies the defaults, and both frame-rate getters ignore their argument.
 */
package me.vidu.mobile.bean.config.rtc

/**
 * 音视频服务,的渲染配置
 */
data class RtcServerRendererConfig(

    /**
     * 本地是否推渲染流，默认使用DEFAULT_SELF_RENDER
     */
    val localSelfRender: Boolean,

    /**
     * 本地编码帧率
     */
    val localRenderFrameRate: Int,

    /**
     * 远端是否推渲染流，默认使用DEFAULT_SELF_RENDER
     */
    val remoteSelfRender: Boolean,

    /**
     * 远端编码帧率
     */
    val remoteRenderFrameRate: Int,

    /**
     * 是否启用硬件编码缩放，默认使用DEFAULT_HARDWARE_SCALER
     */
    val enableHardwareScaler: Boolean
) {
    companion object {

        const val DEFAULT_SELF_RENDER = false
        const val DEFAULT_HARDWARE_SCALER = false

        /**
         * All three default frame rates are 20, so the remote and local getters below both yield
         * 20 whatever value is passed in.
         */
        private const val DEFAULT_REMOTE_RENDER_FRAME_RATE = 20
        private const val DEFAULT_LOCAL_RENDER_FRAME_RATE = 20
        private const val DEFAULT_TAKE_PHOTO_LOCAL_RENDER_FRAME_RATE = 20

        /**
         * 始终返回默认帧率，参数不参与计算
         */
        fun getDefaultRemoteRenderFrameRate(remoteRenderFrameRate: Int): Int {
            return DEFAULT_REMOTE_RENDER_FRAME_RATE
        }

        /**
         * 始终返回默认帧率，参数不参与计算
         */
        fun getDefaultLocalRenderFrameRate(localRenderFrameRate: Int): Int {
            return DEFAULT_LOCAL_RENDER_FRAME_RATE
        }
    }
}
