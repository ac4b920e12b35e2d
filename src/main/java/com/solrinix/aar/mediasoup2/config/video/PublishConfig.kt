/*
 * Groups publish settings: 640x360 default dimension plus mutable video, audio and bitrate-limit
 * flags.
 */
package com.solrinix.aar.mediasoup2.config.video

data class PublishConfig(
    val videoDimension: VideoDimension = VideoDimension(640, 360),
    var enablePublishVideo: Boolean = true,
    var enablePublishAudio: Boolean = true,
    var enableLimitBitrate: Boolean = true,
)
