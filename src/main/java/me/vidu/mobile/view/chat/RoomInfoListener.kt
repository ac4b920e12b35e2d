/*
 * Receives room info and notifications when an integer count changes.
 */
package me.vidu.mobile.view.chat

import me.vidu.mobile.bean.chat.BaseRoomInfo

interface RoomInfoListener {
    fun setRoomInfo(roomInfo: BaseRoomInfo)

    fun onCountChanged(count: Int)
}
