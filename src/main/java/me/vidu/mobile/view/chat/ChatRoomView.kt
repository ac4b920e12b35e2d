/*
 * A room view implements this contract to receive room info, messages, mic state, and reset and
 * refresh calls.
 */
package me.vidu.mobile.view.chat

import me.vidu.mobile.bean.chat.BaseRoomInfo

interface ChatRoomView {
    fun setRoomInfo(roomInfo: BaseRoomInfo)

    fun setRoomMessage(message: String)

    fun setMicEnabled(enabled: Boolean)

    fun reset()

    fun refresh()
}
