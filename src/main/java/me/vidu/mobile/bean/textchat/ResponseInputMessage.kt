package me.vidu.mobile.bean.textchat

// 响应消息
data class ResponseInputMessage(
    // 消息对话关联的消息id
    var messageServerId: String
)
