/*
 * Chat views use this callback contract to drive a host with room info, message list edits,
 * message status, tips, errors, view state, and user or room state updates. Messages are ChatText
 * values, looked up by sender and removed by message id.
 */
package me.vidu.mobile.view.chat

import me.vidu.mobile.bean.chat.BaseRoomInfo
import me.vidu.mobile.bean.chat.ChatText

interface ChatViewCallback {
    fun setRoomInfo(roomInfo: BaseRoomInfo)

    fun addMessage(text: ChatText)

    fun removeMessage(messageId: String)

    fun updateMessage(text: ChatText)

    fun findChatText(sender: String): ChatText?

    fun setMessageStatus(data: String, status: Int)

    fun setChatViewGroup(group: me.vidu.mobile.view.chat.DefaultChatViewGroup)

    fun showTip(data: String)

    fun setViewState(callState: Int)

    fun showError(error: String)

    fun createChatText(content: String?): ChatText?

    fun updateUserState(userId: String, state: String)

    fun updateRoomState(roomNumber: String, state: String)
}
