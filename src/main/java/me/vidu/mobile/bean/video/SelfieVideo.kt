/*
 * Describes one selfie video: its type, URLs, review status and sort order, plus cover dimensions
 * shared by every instance. Review checks compare status with 10 or 20, and new instances start
 * under review.
 */
package me.vidu.mobile.bean.video

import app.util.DeviceUtil
import app.screen.DensityUtil
import kotlin.math.roundToInt

/**
 * Bean of Selfie Video
 */
class SelfieVideo {
    /**
     * 自拍视频类型, [.VIDEO_TYPE_EMPTY] [.VIDEO_TYPE_UPLOADING] [.VIDEO_TYPE_UPLOADED]
     */
    var videoType = 0
    var videoUrl: String? = null
    var videoCoverUrl: String? = null

    /**
     * 审核状态, [10-待审核 20-审核通过]
     */
    var status = VIDEO_STATUS_UNDER_REVIEW
    var sort = 0
    /**
     * Delegates to the companion value, so every instance reports the same width, recomputed on
     * each read.
     */
    val videoCoverWidth: Int
        get() = Companion.videoCoverWidth

    val videoCoverHeight: Int
        get() = Companion.videoCoverHeight

    val isApproved: Boolean
        get() = status == VIDEO_STATUS_APPROVED

    val isUnderReview: Boolean
        get() = status == VIDEO_STATUS_UNDER_REVIEW

    override fun toString(): String {
        return "SelfieVideo(videoType=$videoType, videoUrl=$videoUrl, videoCoverUrl=$videoCoverUrl, status=$status, sort=$sort)"
    }

    companion object {
        const val VIDEO_TYPE_EMPTY = 0
        const val VIDEO_TYPE_UPLOADING = 1
        const val VIDEO_TYPE_UPLOADED = 2
        const val VIDEO_STATUS_UNDER_REVIEW = 10
        const val VIDEO_STATUS_APPROVED = 20

        // Three covers per row, recomputed from the current screen width on each access
        val videoCoverWidth: Int
            get() = ((DeviceUtil.getScreenWidth() - DensityUtil.dpToPx(60f)) / 3f).roundToInt()

        /**
         * Height is 1.3 times width; a 1080 px screen with 60 dp at 180 px gives width 300, height
         * 390.
         */
        val videoCoverHeight: Int
            get() = (videoCoverWidth * 1.3f).roundToInt()
    }
}
