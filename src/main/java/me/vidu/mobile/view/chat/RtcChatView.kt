/*
 * Contract for a view bound to an RTC call. It takes room info, an optional private config,
 * per-user mute state keyed by integer id, the local SurfaceView and the RtcEngineController.
 */
package me.vidu.mobile.view.chat

import me.vidu.mobile.bean.chat.BaseRoomInfo
import me.vidu.mobile.bean.chat.private_.PrivateChatConfig
import rtc2.RtcEngineController

interface RtcChatView {
    fun setRoomInfo(roomInfo: BaseRoomInfo)

    fun setPrivateConfig(config: PrivateChatConfig?)

    fun setUserMuted(userId: Int, muted: Boolean)

    fun setLocalRender(surfaceView: android.view.SurfaceView)

    fun setRtcEngine(engine: RtcEngineController)
}
