package me.vidu.mobile.bean.textchat

import me.vidu.mobile.db.model.DbMessage

//消息分页
data class MessagePage(
    var list: MutableList<DbMessage>
)
