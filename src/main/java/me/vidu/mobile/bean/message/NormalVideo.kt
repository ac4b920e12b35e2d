package me.vidu.mobile.bean.message

import java.io.Serializable

open class NormalVideo : Serializable {
    var videoUrl: String? = null
    var imageRatio: Float = 0f
        get() {
            return if (field == 0f) 1f else field
        }
    var duration = 0
    var videoId = ""
        get() {
            return field
        }

    //获取封面
    fun getVideoCover(height: Int): String {
        // A null or empty URL gives an empty string, not a cover link.
        if (videoUrl.isNullOrEmpty()) {
            return ""
        }
        //截取1秒处的画面
        val sb = StringBuilder()
        var orgUrl = videoUrl!!
        // For example, a_SD.m3u8 with height 200 gives
        // a.mp4?x-oss-process=video/snapshot,t_1000,m_fast,ar_auto,h_200.
        sb.append(
            if (orgUrl.endsWith("_SD.m3u8")) orgUrl.replace("_SD.m3u8", ".mp4") else orgUrl
        ).append(if (orgUrl.contains('?')) '&' else '?').append("x-oss-process=video/snapshot,t_1000,m_fast,ar_auto").append(",h_$height")

        return sb.toString()
    }

    override fun toString(): String {
        return "NormalVideo(videoUrl=$videoUrl, imageRatio=$imageRatio, duration=$duration, videoId=$videoId)"
    }

    companion object {
        private const val serialVersionUID: Long = -5
    }
}
