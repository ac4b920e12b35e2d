package me.vidu.mobile.bean.textchat

import me.vidu.mobile.db.model.DbMessage

//取消免费文字聊天响应
data class CancelFreeChatResult(
    //取消通知消息
    var message: DbMessage?
)
