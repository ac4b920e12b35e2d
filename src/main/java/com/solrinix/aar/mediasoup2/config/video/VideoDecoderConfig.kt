/*
 * Holds the decoder codec, defaulting to SOFTWARE, fixed once built.
 */
package com.solrinix.aar.mediasoup2.config.video

data class VideoDecoderConfig(
    val codec: VideoCodec = VideoCodec.SOFTWARE,
)
