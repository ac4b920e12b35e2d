/*
 * Pairs a read-only room number with a reassignable uid, both non-null.
 */
package me.vidu.mobile.bean.im.transmission

data class RemotePornMessage(
    val roomNumber: String,
    var uid: String
)
