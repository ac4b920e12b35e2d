package me.vidu.mobile.bean.textchat

//消息列表数据
data class MessageList(
    var messagePage: MessagePage?
)
