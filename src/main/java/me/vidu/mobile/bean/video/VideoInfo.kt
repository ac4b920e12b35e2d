package me.vidu.mobile.bean.video

/**
 * Video Info Bean
 */
data class VideoInfo(
    var duration: Int = 0,
    var ratio: Float = 0f
)
