/*
 * Holds a nullable list of selfie videos with an isFinish flag defaulting to false.
 */
package me.vidu.mobile.bean.video

data class SelfieVideoList(
    var isFinish: Boolean = false,
    var videoList: List<SelfieVideo>? = null
)
