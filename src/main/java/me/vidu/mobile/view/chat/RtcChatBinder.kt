/*
 * Binds room info, the chat view group and an RtcEngineController onto one implementer.
 */
package me.vidu.mobile.view.chat

import me.vidu.mobile.bean.chat.BaseRoomInfo
import rtc2.RtcEngineController

interface RtcChatBinder {
    fun setRoomInfo(roomInfo: BaseRoomInfo)
    fun setChatViewGroup(viewGroup: me.vidu.mobile.view.chat.DefaultChatViewGroup)
    fun setRtcEngine(engine: RtcEngineController)
}
