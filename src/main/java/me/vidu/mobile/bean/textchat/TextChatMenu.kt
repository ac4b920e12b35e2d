package me.vidu.mobile.bean.textchat

import android.graphics.drawable.Drawable

/**
 * 文字聊天菜单
 */
data class TextChatMenu(
    //菜单图标
    var icon: Drawable?
)
