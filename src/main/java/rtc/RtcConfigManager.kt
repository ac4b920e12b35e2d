/*
 * Resolves per-scene RTC settings from a server-supplied config list. Values fall back to
 * per-scene defaults or fixed values when the list, the scene's entry or the relevant sub-config
 * is absent. Every lookup scans configList for the first entry whose scene matches, so later
 * duplicates are ignored and a new list takes effect on the next call. Frame rates pass through
 * toFrameRate, which maps them to one of four enum values.
 */
package rtc

import app.logger.LogManager
import me.vidu.mobile.bean.config.rtc.RtcServerCaptureConfig
import me.vidu.mobile.bean.config.rtc.RtcServerConfig
import me.vidu.mobile.bean.config.rtc.RtcServerEncoderConfig
import me.vidu.mobile.bean.config.rtc.RtcServerRendererConfig
import me.vidu.mobile.bean.rtc.FrameRate
import me.vidu.mobile.bean.rtc.VideoRendererConfig

/**
 * Rtc配置管理类
 */
internal object RtcConfigManager {

    private fun captureFps(scene: Int): Int = findConfig(scene)?.captureConfig?.frameRate ?: RtcServerCaptureConfig.getDefaultFrameRate(scene)

    /**
     * Returns null when configList is unset, empty or has no entry for the scene; it scans the
     * list again on every call.
     */
    private fun findConfig(scene: Int): RtcServerConfig? = configList?.firstOrNull { it.scene == scene }

    private fun isRemoteSelfRender(scene: Int): Boolean = findConfig(scene)?.rendererConfig?.remoteSelfRender ?: false

    private fun localRenderFps(scene: Int): Int = findConfig(scene)?.rendererConfig?.localRenderFrameRate ?: RtcServerRendererConfig.getDefaultLocalRenderFrameRate(scene)

    private fun remoteRenderFps(scene: Int): Int = findConfig(scene)?.rendererConfig?.remoteRenderFrameRate ?: RtcServerRendererConfig.getDefaultRemoteRenderFrameRate(scene)

    private fun encoderFps(scene: Int): Int = findConfig(scene)?.encoderConfig?.frameRate ?: RtcServerEncoderConfig.getDefaultFrameRate(scene)

    private fun isHardwareScalerEnabled(scene: Int): Boolean = findConfig(scene)?.rendererConfig?.enableHardwareScaler ?: false

    /**
     * Replacing the list logs the new value; lookups read it directly, so nothing cached needs
     * refreshing.
     */
    internal var configList: List<RtcServerConfig>? = null
        set(value) {
            field = value
            LogManager.info("RtcConfigManager", "update RtcConfigList -> $value")
        }

    /**
     * Each of the five fields runs its own findConfig scan against the current list.
     */
    fun buildRendererConfig(scene: Int): VideoRendererConfig {
        return VideoRendererConfig(
            isLocalSelfRender(scene),
            toFrameRate(localRenderFps(scene)),
            isRemoteSelfRender(scene),
            toFrameRate(remoteRenderFps(scene)),
            isHardwareScalerEnabled(scene)
        )
    }

    fun getEncoderFrameRate(scene: Int): FrameRate {
        return toFrameRate(encoderFps(scene))
    }

    fun getCaptureFrameRate(scene: Int): FrameRate {
        return toFrameRate(captureFps(scene))
    }

    private fun isLocalSelfRender(scene: Int): Boolean = findConfig(scene)?.rendererConfig?.localSelfRender ?: false

    fun isLogEnabled(scene: Int): Boolean = findConfig(scene)?.logConfig?.enableLog ?: false

    fun isStatsEnabled(scene: Int): Boolean = findConfig(scene)?.statsConfig?.enableStats ?: false

    fun isStatsLogEnabled(scene: Int): Boolean = findConfig(scene)?.statsConfig?.enableStatsLog ?: false

    fun isStatsUseTimeEnabled(scene: Int): Boolean = findConfig(scene)?.statsConfig?.enableStatsUseTime ?: false

    fun isUploadLogEnabled(scene: Int): Boolean = findConfig(scene)?.logConfig?.enableUploadLog ?: false

    /**
     * Falls back to 1000 when no stats period is configured.
     */
    fun getStatsPeriod(scene: Int): Long = findConfig(scene)?.statsConfig?.statsPeriod ?: 1000L

    /**
     * Only 15, 20 and 24 map to matching values; any other input, for example 25, 60 or 0, becomes
     * FRAME_RATE_FPS_30.
     */
    private fun toFrameRate(frameRate: Int): FrameRate {
        return when (frameRate) {
            15 -> FrameRate.FRAME_RATE_FPS_15
            20 -> FrameRate.FRAME_RATE_FPS_20
            24 -> FrameRate.FRAME_RATE_FPS_24
            else -> FrameRate.FRAME_RATE_FPS_30
        }
    }

}
