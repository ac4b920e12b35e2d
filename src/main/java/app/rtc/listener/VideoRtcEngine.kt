/*
 * Extends the base RTC engine contract with video-only controls: enabling the module, encoder and
 * renderer configs, bitrate in kbps, frame rate, mirroring, render mode and profile. Any
 * VideoRtcEngine can be used wherever RtcEngine2 is expected.
 */
package app.rtc.listener

import me.vidu.mobile.bean.rtc.VideoEncoderConfig
import me.vidu.mobile.bean.rtc.VideoRendererConfig

interface VideoRtcEngine : RtcEngine2 {

    /**
     * 启用/关闭视频模块。
     */
    fun enableVideo(enable: Boolean)

    /**
     * 设置编码配置。
     */
    fun setEncoderConfig(config: VideoEncoderConfig)

    /**
     * 设置渲染配置。
     */
    fun setRendererConfig(config: VideoRendererConfig)

    /**
     * 设置编码码率。
     */
    fun setBitrate(bitrateKbps: Int)

    /**
     * 设置编码帧率。
     */
    fun setFrameRate(fps: Int)

    /**
     * 设置本地视频镜像模式。
     */
    fun setVideoMirror(enable: Boolean)

    /**
     * 设置渲染缩放模式。
     */
    fun setRenderMode(mode: Int)

    /**
     * 设置视频配置档位。
     */
    fun setVideoProfile(profile: Int)
}
