package me.vidu.mobile.bean.im.instant

import me.vidu.mobile.db.model.DbMessage

// 基本消息内容
data class TextChatMessage(
    var message: DbMessage? = null
)
