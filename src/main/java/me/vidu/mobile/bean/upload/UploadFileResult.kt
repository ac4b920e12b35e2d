/*
 * Result of one file upload: the file url plus an album or profile video record. Only album has a
 * default, so url and video must always be passed, even as null.
 */
package me.vidu.mobile.bean.upload

import me.vidu.mobile.bean.album.Album
import me.vidu.mobile.bean.video.ProfileVideo

data class UploadFileResult(
    var url: String?,
    var album: Album? = null,
    var video: ProfileVideo?
)
