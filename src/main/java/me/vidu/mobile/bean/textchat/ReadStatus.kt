package me.vidu.mobile.bean.textchat

//消息已读
data class ReadStatus(
    var messageId: String?,
    var isRead: Boolean = false
)
