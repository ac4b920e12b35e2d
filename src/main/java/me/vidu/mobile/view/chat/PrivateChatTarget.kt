/*
 * Receiver for room info plus a private chat config, which may be null.
 */
package me.vidu.mobile.view.chat

import me.vidu.mobile.bean.chat.BaseRoomInfo
import me.vidu.mobile.bean.chat.private_.PrivateChatConfig

interface PrivateChatTarget {
    fun setRoomInfo(roomInfo: BaseRoomInfo)

    fun setPrivateConfig(privateConfig: PrivateChatConfig?)
}
