package me.vidu.mobile.bean.im.transmission

// 正在输入消息
data class TypingMessage(
    var type: Int,
    var uid: String
)
