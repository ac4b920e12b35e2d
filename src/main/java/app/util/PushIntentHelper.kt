/*
 * Turns a push message into an Activity launch. startFromPush asks buildIntent for an Intent and
 * starts it, doing nothing when none is built. buildIntent returns null unless the user is logged
 * in, then checks in a fixed order. Two specific targetId values open the notification and
 * customer service screens. The friend, invite, subscribed-online and profile flags open user
 * detail for targetId, and a text message opens a chat with a user built from the message.
 */
package app.util

import android.content.Context
import android.content.Intent
import app.account.AccountManager
import me.vidu.mobile.bean.push.FCMPushMessage
import me.vidu.mobile.bean.user.BaseUser
import me.vidu.mobile.bean.user.TextChatUser
import me.vidu.mobile.ui.activity.message.CustomerServiceActivity
import me.vidu.mobile.ui.activity.message.NotificationActivity
import me.vidu.mobile.ui.activity.message.TextChatActivity
import me.vidu.mobile.ui.activity.user.UserDetailActivity

object PushIntentHelper {

    private fun buildIntent(context: Context, message: FCMPushMessage): Intent? {
        if (!AccountManager.isLoggedIn) {
            return null
        }

        // The targetId checks come before the flag checks, so a message with targetId "0" opens
        // NotificationActivity whatever its flags.
        if ("0" == message.targetId) {
            return Intent(context, NotificationActivity::class.java)
        }

        if ("5017" == message.targetId) {
            return Intent(context, CustomerServiceActivity::class.java)
        }

        if (message.isNewFriendMessage || message.isInviteOnlineMessage || message.isSubscribedUserOnlineMessage || message.isUserProfileMessage) {
            val intent = Intent(context, UserDetailActivity::class.java)
            intent.putExtra("uid", message.targetId)
            return intent
        }

        if (message.isTextMessage) {
            val intent = Intent(context, TextChatActivity::class.java)
            // The message icon, title and target id become the chat user's avatar, username and
            // user id, passed as the "text_chat_user" extra.
            val user: BaseUser = TextChatUser()
            user.avatar = message.icon
            user.username = message.title
            user.userId = message.targetId
            intent.putExtra("text_chat_user", user)
            return intent
        }

        return null
    }

    fun startFromPush(context: Context, pushMessage: FCMPushMessage) {
        val intent = buildIntent(context, pushMessage) ?: return
        context.startActivity(intent)
    }
}
