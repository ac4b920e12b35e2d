package me.vidu.mobile.bean.textchat

import me.vidu.mobile.db.model.DbMessage

//发送消息结果
data class SendMessageResult(
    //返回的数据消息
    var message: DbMessage? = null,
    //是否需要拉取返回消息
    var isPullAiMessage: Boolean
)
