package me.vidu.mobile.bean.event

/** The number of unread messages over all chats. */
data class TotalUnreadNumberEvent(val unreadNumber: Int)
