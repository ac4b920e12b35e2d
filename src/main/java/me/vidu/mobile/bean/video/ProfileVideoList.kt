/*
 * Wraps a nullable list of ProfileVideo entries, null by default.
 */
package me.vidu.mobile.bean.video

data class ProfileVideoList(
    var videoList: List<ProfileVideo>? = null
)
