package me.vidu.mobile.bean.message

import app.account.AccountManager
import me.vidu.mobile.R
import me.vidu.mobile.utils.DateUtil
import app.util.ResourceHelper

class ChatStatus {

    private var duration: String? = null

    //挂断电话的用户
    private var finishCallUserId: String? = null

    //被呼叫的用户id
    private var calledUserId: String? = null

    //发起呼叫的用户id
    private var dialingUserId: String? = null

    private var roomNumber: String? = null

    private var statusCode: String? = null

    private fun isVoiceChat(): Boolean {
        // Only a room number starting with "voice" counts as voice; null or empty means video.
        return roomNumber?.let { if (it.isNotEmpty()) it.startsWith("voice") else false } ?: false
    }

    fun getContent(compact: Boolean): String {
        var content: String
        // Checked first, so when both ids are null they are equal and the caller-hung-up text
        // wins.
        if (dialingUserId == finishCallUserId) {
            //the caller hung up
            content = ResourceHelper.getString(if (compact) R.string.chat_record_user_hang_up_call else if (isVoiceChat()) R.string.voice_chat_record_user_hang_up_call else R.string.video_chat_record_user_hang_up_call)
        } else if (calledUserId == finishCallUserId) {
            //the called user hung up
            content = if (statusCode == REMOTE_NOT_ANSWER) {
                // The not-answered wording depends on whether the signed-in account placed the
                // call.
                if (dialingUserId == AccountManager.userId) {
                    //本人拨号
                    ResourceHelper.getString(if (compact) R.string.chat_record_remote_not_pick_up_call else if (isVoiceChat()) R.string.voice_chat_record_user_remote_not_pick_up_call else R.string.video_chat_record_user_remote_not_pick_up_call)
                } else {
                    ResourceHelper.getString(if (compact) R.string.chat_record_remote_not_answer_call else if (isVoiceChat()) R.string.voice_chat_record_user_remote_not_answer_call else R.string.video_chat_record_user_remote_not_answer_call)
                }
            } else {
                //130之外的其他状态
                ResourceHelper.getString(if (compact) R.string.chat_record_remote_hang_up_call else if (isVoiceChat()) R.string.voice_chat_record_user_remote_hang_up_call else R.string.video_chat_record_user_remote_hang_up_call)
            }
        } else {
            //otherwise show the call duration
            content =
                if (compact) DateUtil.formatSeconds(duration) else ResourceHelper.getString(
                    if (isVoiceChat()) R.string.voice_chat_record_call_time else
                        R.string.video_chat_record_call_time,
                    DateUtil.formatSeconds(duration)
                )
        }
        return content
    }

    override fun toString(): String {
        return "ChatStatus(duration=$duration, finishCallUserId=$finishCallUserId, calledUserId=$calledUserId, dialingUserId=$dialingUserId, roomNumber=$roomNumber, statusCode=$statusCode)"
    }

    companion object {
        /**
         * Only this code selects the not-answered text; any other code gives the remote hang-up
         * text.
         */
        const val REMOTE_NOT_ANSWER = "130"
        const val NOT_RECEIVE_RESPONSE_INVITATION = "120"
    }

}
