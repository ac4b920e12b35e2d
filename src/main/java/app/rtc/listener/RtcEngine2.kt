/*
 * Declares the base contract for an RTC engine: local preview, joining a channel, local and remote
 * view and media control, an audio processing hook, connection state and teardown. VideoRtcEngine
 * extends it with video-only settings.
 */
package app.rtc.listener

import me.vidu.mobile.bean.chat.RenderView
import java.io.Serializable

/**
 * Implementations cannot redeclare the null default of args in joinChannel, so calls that omit it
 * get null from this declaration.
 */
interface RtcEngine2 {
    /**
     * 开启本地预览。
     */
    fun startPreview()

    /**
     * 加入 RTC 频道。
     */
    fun joinChannel(token: String, channelId: String, args: Serializable? = null)

    /**
     * 设置本地预览渲染容器。
     */
    fun setLocalView(view: RenderView?)

    /**
     * 静音/取消静音远端视频。
     */
    fun muteRemoteVideo(uid: String, mute: Boolean)

    /**
     * 静音/取消静音远端音频。
     */
    fun muteRemoteAudio(uid: String, mute: Boolean)

    /**
     * 移除远端画面绑定。
     */
    fun removeRemoteView(uid: String)

    /**
     * 注册音频处理器。
     */
    fun setAudioProcessor(processor: AudioProcessor?)

    /**
     * 启用/关闭本地视频。
     */
    fun enableLocalVideo(enable: Boolean)

    /**
     * 查询引擎连接状态。
     */
    fun getConnectionState(): Int

    /**
     * 销毁并释放引擎资源。
     */
    fun destroy()
}
