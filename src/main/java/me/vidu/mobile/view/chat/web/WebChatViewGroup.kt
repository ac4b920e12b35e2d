/*
 * Web variant of DefaultChatViewGroup that supplies its own log tag and layout.
 * WebChatTextRecordView casts its group to this type.
 */
package me.vidu.mobile.view.chat.web

import android.content.Context
import me.vidu.mobile.R
import me.vidu.mobile.view.chat.DefaultChatViewGroup

class WebChatViewGroup(context: Context) : DefaultChatViewGroup(context) {
    companion object {
        private const val TAG = "WebChatViewGroup"
    }

    override fun getVTag(): String {
        return TAG
    }

    override fun getLayoutResource(): Int {
        return R.layout.chat_view_group_web
    }
}
