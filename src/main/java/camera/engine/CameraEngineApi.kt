/*
 * Extends the camera controls with setup calls for encoder, capturer, renderer, frame observer and
 * event listener, and exposes the underlying RtcEngine.
 */
package camera.engine

import io.agora.rtc.RtcEngine

import me.vidu.mobile.bean.rtc.CameraCapturerConfig
import me.vidu.mobile.bean.rtc.VideoEncoderConfig

import app.rtc.listener.RtcEventAdapter
import app.rtc.listener.VideoFrameCallback

interface CameraEngineApi : CameraControl {

    /**
     * Nullable, so callers must handle the case where no engine is available.
     */
    val engine: RtcEngine?

    /** 设置编码器配置 */
    fun setVideoEncoderConfig(config: VideoEncoderConfig)

    /** 设置视频采集配置 */
    fun setCameraCapturerConfig(config: CameraCapturerConfig)

    /** 设置视频渲染器 */
    fun setVideoRenderer(renderer: Any?)

    /** 设置视频帧观察者 */
    fun setVideoFrameObserver(observer: VideoFrameCallback?)

    /** 设置事件回调 */
    fun setCallback(callback: RtcEventAdapter?)
}
