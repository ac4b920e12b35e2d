/*
 * Wraps one image Uri and prints that Uri in toString.
 */
package me.vidu.mobile.bean.event

import android.net.Uri

class AvatarEvent(var uri: Uri) {
    override fun toString(): String {
        return "AvatarEvent(uri=$uri)"
    }
}
