package com.solrinix.aar.mediasoup2.config.video

import org.webrtc.RendererCommon

/**
 * @property frameRate 渲染视频时候的帧率
 */
data class VideoRendererConfig(
    var frameRate: FrameRate = FrameRate.FRAME_RATE_FPS_24,
    var isMirror: Boolean = true,
    var scalingType: RendererCommon.ScalingType = RendererCommon.ScalingType.SCALE_ASPECT_FILL,
)
