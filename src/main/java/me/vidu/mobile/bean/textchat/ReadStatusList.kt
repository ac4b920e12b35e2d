package me.vidu.mobile.bean.textchat

//消息已读列表
data class ReadStatusList(
    var readStatusList: MutableList<ReadStatus>?
)
