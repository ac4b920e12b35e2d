/*
 * Receiver for room info and the auto remote voice translation switch.
 */
package me.vidu.mobile.view.chat

import me.vidu.mobile.bean.chat.BaseRoomInfo

interface VoiceTranslateTarget {
    fun setRoomInfo(roomInfo: BaseRoomInfo)

    fun setAutoTurnOnRemoteVoiceTranslation(autoState: Boolean)
}
