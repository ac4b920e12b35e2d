/*
 * Bundles a profile's videos, biography, avatar and display name, and every one of them may be
 * null.
 */
package me.vidu.mobile.bean.profile

import java.io.Serializable
import me.vidu.mobile.bean.video.ProfileVideo

data class NormalProfile(
    var videoList: List<ProfileVideo>?,
    var biography: String?,
    var avatar: String?,
    var displayName: String?
) : Serializable {

    companion object {
        /**
         * The fixed id keeps the serialized form readable after this class is rebuilt.
         */
        private const val serialVersionUID: Long = -101
    }
}
