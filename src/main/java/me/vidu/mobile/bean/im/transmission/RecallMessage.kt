package me.vidu.mobile.bean.im.transmission

// 撤回消息
data class RecallMessage(var uid: String, var serverMessageId: String)
