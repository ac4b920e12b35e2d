package me.vidu.mobile.bean.message

/**
 * Holds one unread message count; as a data class, equal counts compare equal.
 */
data class UnreadMessageNumber(
    var unreadCount: Int
)
