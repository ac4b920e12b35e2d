/*
 * Keeps one shared RtcEngineController. The first ensureEngine call builds it from the given
 * configs and listener. Every later call reinitializes that same instance with the new values
 * instead of replacing it, so callers may hold on to the returned controller.
 */
package rtc2

import app.rtc.listener.RtcEventAdapter
import me.vidu.mobile.bean.rtc.CameraCapturerConfig
import me.vidu.mobile.bean.rtc.RtcInitConfig
import me.vidu.mobile.bean.rtc.VideoEncoderConfig
import me.vidu.mobile.bean.rtc.VideoRendererConfig
import me.vidu.mobile.manager.chat.engine.RtcEngineType

object RtcEngineManager {

    private var engine: RtcEngineController? = null

    /**
     * Synchronized so that two concurrent first calls cannot create two controllers. The returned
     * value is always the stored instance, which is non-null once this branch has run.
     */
    @Synchronized
    fun ensureEngine(
        type: RtcEngineType?,
        rtcInitConfig: RtcInitConfig,
        cameraCapturerConfig: CameraCapturerConfig,
        videoEncoderConfig: VideoEncoderConfig,
        videoRendererConfig: VideoRendererConfig,
        engineListener: RtcEventAdapter? = null
    ): RtcEngineController {
        if (engine == null) {
            engine = RtcEngineController(
                type,
                rtcInitConfig,
                cameraCapturerConfig,
                videoEncoderConfig,
                videoRendererConfig,
                engineListener
            )
        } else {
            engine?.reinitialize(
                rtcEngineType = type,
                rtcInitConfig = rtcInitConfig,
                cameraCapturerConfig = cameraCapturerConfig,
                videoEncoderConfig = videoEncoderConfig,
                videoRendererConfig = videoRendererConfig,
                engineListener = engineListener
            )
        }
        return engine!!
    }
}
