/*
 * Holds encoder settings, all mutable after construction, defaulting to a 640x360 output,
 * FRAME_RATE_FPS_24, MAINTAIN_FRAME_RATE degradation enabled, CPU overuse detection on and the
 * SOFTWARE codec.
 */
package com.solrinix.aar.mediasoup2.config.video

class VideoEncoderConfig {

    /**
     * 输出视频的宽高
     */
    var dimension: VideoDimension = VideoDimension(640, 360)

    var frameRate: FrameRate = FrameRate.FRAME_RATE_FPS_24

    /**
     * 默认看中帧率而不是分辨率
     */
    var degradationPrefer: DegradationPreference =
        DegradationPreference.MAINTAIN_FRAME_RATE

    /**
     * 是否开启优先降级
     */
    var enableDegradationPrefer: Boolean = true

    /**
     * 是否开启cpu 过载检测
     */
    var enableCpuOveruseDetection: Boolean = true

    /**
     * 是否开启硬件编码
     */
    var codec: VideoCodec = VideoCodec.SOFTWARE

    /**
     * Written out since a plain class generates no toString; equality stays by identity, as equals
     * is not overridden.
     */
    override fun toString(): String {
        return "VideoEncoderConfig(dimension=$dimension, frameRate=$frameRate, degradationPrefer=$degradationPrefer, enableDegradationPrefer=$enableDegradationPrefer, enableCpuOveruseDetection=$enableCpuOveruseDetection, codec=$codec)"
    }
}
