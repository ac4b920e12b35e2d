/*
 * Single setter through which a view receives the current room info.
 */
package me.vidu.mobile.view.chat

import me.vidu.mobile.bean.chat.BaseRoomInfo

interface RoomInfoTarget {
    fun setRoomInfo(roomInfo: BaseRoomInfo)
}
