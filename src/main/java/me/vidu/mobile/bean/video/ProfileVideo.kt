/*
 * Serializable profile video record whose published state is derived from a private audit status
 * rather than stored directly.
 */
package me.vidu.mobile.bean.video

import java.io.Serializable

/**
 * Bean for Profile Video
 */
class ProfileVideo : Serializable {
    private var auditStatus = 0
    var id = 0
    var videoUrl: String? = null
    var sort = 0
    /**
     * True only when auditStatus equals 20, so the default 0 reads as unpublished.
     */
    val isPublished: Boolean
        get() = auditStatus == STATUS_PUBLISHED

    override fun toString(): String {
        return "ProfileVideo(auditStatus=$auditStatus, id=$id, videoUrl=$videoUrl, sort=$sort)"
    }

    companion object {
        const val SORT_MAIN = 10
        private const val STATUS_PUBLISHED = 20
        private const val serialVersionUID = -52L
    }
}
