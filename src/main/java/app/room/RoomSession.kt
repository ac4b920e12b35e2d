/*
 * Describes a chat room session, which RoomManager caches by room number and forwards state,
 * config, op checks and release to.
 */
package app.room

import me.vidu.mobile.bean.chat.private_.PrivateChatConfig
import rtc2.RtcEngineController

interface RoomSession {
    fun isClosed(): Boolean
    fun getRoomNumber(): String
    fun checkOp(op: Int): Boolean
    fun updateState(newState: Int): Boolean
    fun getRoomInfo(): RtcEngineController?
    fun release(action: String, times: Int = 0)
    fun isActive(): Boolean
    fun setChatConfig(config: PrivateChatConfig)
}
