package me.vidu.mobile.bean.textchat

import me.vidu.mobile.db.model.DbChatUser

//聊天用户列表
data class ChatUserList(
    var sendUserList: List<DbChatUser>?
)
