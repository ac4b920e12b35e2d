/*
 * Holds one call record and turns its raw fields into display text and an icon. The private flags
 * isOutgoing, isCanceled and isVoiceChat, plus the public isSuccess, compare fields with fixed
 * strings or codes. They feed both callState and callStateDrawable. Nothing is cached, so every
 * read rebuilds its string or drawable.
 */
package me.vidu.mobile.bean.record

import android.graphics.drawable.Drawable
import app.util.ResourceHelper
import me.vidu.mobile.R
import me.vidu.mobile.bean.user.BaseUserInfo
import me.vidu.mobile.utils.DateUtil
import java.util.Date

class CallHistory {

    var recordId: String? = null

    var durationSeconds: String? = null
    var createdTime: Long = 0

    var dateText: String? = null

    private var chatType: String? = null

    var status: String? = null

    var targetUser: BaseUserInfo? = null

    private var chatRoomType: Int = 0

    private var isDialogOpened: Boolean = false
    private var statusCode: Int = 0

    fun formatDate(): String {
        return DateUtil.formatTimestamp(createdTime)
    }

    /**
     * Splits a seconds string into hours, minutes and seconds and drops zero parts. For example,
     * "3725" gives temp=62, seconds=5, hour=1, minutes=2, so "1h 2m 5s". "45" gives "45 sec" and
     * "120" gives "2 min". Null or empty input returns "", and non-numeric text makes toInt throw
     * NumberFormatException.
     */
    fun formatDuration(second: String?): String {
        // This local shadows the dateText property, and the method leaves that property unchanged.
        var dateText = ""
        if (second == null || second.isEmpty()) {
            return dateText
        }

        val secondInt = second.toInt()
        // temp is the count of whole minutes, and seconds is the remainder below 60.
        val temp = secondInt / 60
        val seconds = secondInt - temp * 60
        val hour = temp / 60
        if (hour < 1) {
            dateText = when {
                temp < 1 -> "$seconds sec"
                seconds < 1 -> "$temp min"
                else -> "$temp" + "m "  + "$seconds" + "s"
            }
        } else {
            // minutes left over after the full hours
            val minutes = temp - hour * 60
            // For example, 3605 gives hour=1, minutes=0, seconds=5, so "1h 5s", while 7200 gives
            // "2 hr".
            dateText = when {
                minutes < 1 -> when {
                    seconds < 1 -> "$hour hr"
                    else -> "$hour" + "h " + "$seconds" + "s"
                }
                seconds < 1 -> "$hour" + "h " + "$minutes" + "m"
                else -> "$hour" + "h " + "$minutes" + "m " + "$seconds" + "s"
            }
        }
        return dateText
    }

    val callState: String
        get() {
            // A voice call gets the voice label plus a space in front of whichever outcome text
            // follows.
            var status = if (isVoiceChat) ResourceHelper.getString(R.string.str_voice_chat) + " " else ""
            if (isSuccess) {
                val msgResId = if (isOutgoing) R.string.str_done_callout else R.string.str_done_callin
                status += ResourceHelper.getString(msgResId)
            } else {
                // If the dialog was never opened, the request text is used whatever the direction
                // or statusCode.
                if (isDialogOpened) {
                    // Code 0 separates cancelled from not-done calls and 130 marks unanswered
                    // ones. Any other code is formatted into the exception string.
                    when (statusCode) {
                        0 -> {
                            val msgResId = if (isOutgoing) {
                                if (isCanceled) R.string.str_cancel_callout else R.string.str_not_done_callout
                            } else {
                                if (isCanceled) R.string.str_cancel_callin else R.string.str_not_done_callin
                            }
                            status += ResourceHelper.getString(msgResId)
                        }
                        "130".toInt() -> {
                            val msgResId = if (isOutgoing) R.string.str_unanswer_callout else R.string.str_unanswer_callin
                            status += ResourceHelper.getString(msgResId)
                        }
                        else -> status += ResourceHelper.getString(R.string.str_callout_exception, statusCode)
                    }
                } else {
                    status += ResourceHelper.getString(R.string.str_request_callout)
                }
            }
            return status
        }

    val callStateDrawable: Drawable?
        get() {
            // Only successful calls get a direction icon; every failure shares the exception icon.
            val icon = if (isSuccess) {
                if (isOutgoing) R.drawable.icon_chat_callout else R.drawable.icon_chat_callin
            } else {
                R.drawable.icon_chat_exception
            }
            return ResourceHelper.getDrawable(icon)
        }


    /**
     * Exact, case-sensitive match, so a null status counts as not successful.
     */
    val isSuccess: Boolean
        get() = "connected" == status

    private val isVoiceChat: Boolean
        get() = chatRoomType == 20

    private val isOutgoing: Boolean
        get() = "outgoing" == chatType

    private val isCanceled: Boolean
        get() = "cancelled" == status

    fun isToday(): Boolean {
        return DateUtil.isToday(Date(createdTime))
    }

    override fun toString(): String {
        return "CallHistory(durationSeconds=$durationSeconds, createdTime=$createdTime, chatType=$chatType, status=$status, targetUser=$targetUser, chatRoomType=$chatRoomType, isDialogOpened=$isDialogOpened, statusCode=$statusCode, recordId=$recordId, dateText=$dateText)"
    }


}
