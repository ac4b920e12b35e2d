package me.vidu.mobile.bean.textchat

import me.vidu.mobile.db.model.DbMessage

//启动免费文字聊天响应
data class EnableFreeChatResult(
    //启动通知消息
    var message: DbMessage?
)
