/*
 * Holds a push payload whose integer type decides how it is read. The recallMessage and dbMessage
 * getters parse the raw body and message JSON strings again on every access. Any exception is
 * logged and turned into null, so callers must null-check both. The is* flags compare type against
 * fixed codes, and at most one of them can be true.
 */
package me.vidu.mobile.bean.push

import app.logger.LogManager
import java.io.Serializable
import me.vidu.mobile.bean.im.transmission.RecallMessage
import me.vidu.mobile.db.model.DbMessage
import json.JsonUtils

/// <summary>
/// Google FCM push message body
/// </summary>
class FCMPushMessage : Serializable {
    var type: Int = 0
    var title: String? = null
    private var body: String? = null
    var targetId: String? = null
    var icon: String? = null
    var messageId: Long = 0
    var message: String? = null

    /**
     * Body is private, so this parsed form and toString are the only outside views of it; a null
     * or malformed body yields null.
     */
    val recallMessage: RecallMessage?
        get() {
            return try {
                JsonUtils.fromJson(body, RecallMessage::class.java)
            } catch (e: Exception) {
                LogManager.error(TAG, "getRecallMessage failed -> " + e.message)
                null
            }

        }

    /**
     * Parses the message string each time, so callers reading it repeatedly should keep the
     * result.
     */
    val dbMessage: DbMessage?
        get() {
            return try {
                JsonUtils.fromJson(message, DbMessage::class.java)
            } catch (e: Exception) {
                LogManager.error(TAG, "getDbMessage failed -> " + e.message)
                null
            }

        }

    val isSubscribedUserOnlineMessage: Boolean
        get() = type == 30

    val isUserProfileMessage: Boolean
        get() = type == 70

    val isInviteOnlineMessage: Boolean
        get() = type == 40

    val isTextMessage: Boolean
        get() = type == 10

    val isNewFriendMessage: Boolean
        get() = type == 20

    val isRecallMessage: Boolean
        get() = type == 304

    override fun toString(): String {
        return "FCMPushMessage(type=$type, title=$title, body=$body, targetId=$targetId, icon=$icon, messageId=$messageId, message=$message)"
    }

    companion object {

        private const val TAG = "FCMPushMessage"
        private const val serialVersionUID = -2L
    }

}
