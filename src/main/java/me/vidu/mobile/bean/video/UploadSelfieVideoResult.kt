/*
 * Wraps a single nullable SelfieVideo, null by default.
 */
package me.vidu.mobile.bean.video

data class UploadSelfieVideoResult(
    var video: SelfieVideo? = null
)
