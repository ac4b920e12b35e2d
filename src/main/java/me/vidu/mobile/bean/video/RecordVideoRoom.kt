/*
 * Pairs a room number with a token; both are required non-null strings.
 */
package me.vidu.mobile.bean.video

data class RecordVideoRoom(
    var roomNumber: String,
    var token: String
)
