/*
 * Handles the server's reply to the finish-chat request that PrivateRoom.release sends. Both
 * outcomes stop the stop watch and append call event 404 with the start and end times, action,
 * elapsed milliseconds and a failed or success tag, then report the room's call events. On success
 * it also passes any returned message to IM, sends the result to the chat screens when
 * roomInfo.roomCreator is false, and may ask for AI messages to be pulled.
 */
package me.vidu.mobile.manager.chat.private_

import android.content.Intent
import activitystack.ActivityStack
import api.ProgressSubscriber
import call.CallEventManager
import app.util.StopWatch
import org.greenrobot.eventbus.EventBus
import me.vidu.mobile.bean.chat.private_.CallEvent
import me.vidu.mobile.bean.chat.private_.FinishChatResult
import me.vidu.mobile.bean.event.PullAIMessageEvent
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.ui.activity.chat.private_.PrivateChatActivity
import me.vidu.mobile.ui.activity.chat.private_.PrivateChatResultActivity
import app.im.IMManager

class FinishChatCallback(
    private val stopWatch: StopWatch,
    private val room: PrivateRoom,
    private val action: String,
    private val userId: String,
    private val roomCreator: Boolean,
    private val pornType: Int
) : ProgressSubscriber<FinishChatResult>() {

    override fun onApiError(e: ResponseException) {
        // The failure goes into the call events, and the toast flag is cleared before the default
        // handling runs.
        e.isToast = false
        super.onApiError(e)
        val interval = stopWatch.end()
        CallEventManager.appendCallEvent(
            room.roomInfo!!.roomNumber!!,
            CallEvent(
                stopWatch.endTime,
                404,
                "startTime(${stopWatch.startTime}) endTime(${stopWatch.endTime}) action($action) took(${interval}ms) result(failed)"
            )
        )
        CallEventManager.report(room.roomInfo!!.roomNumber!!,
            room.roomInfo!!.chatRecordId)
    }

    override fun onSuccess(result: FinishChatResult) {
        val interval: Long = stopWatch.end()
        CallEventManager.appendCallEvent(
            room.roomInfo!!.roomNumber!!,
            CallEvent(
                stopWatch.endTime,
                404,
                "startTime(${stopWatch.startTime}) endTime(${stopWatch.endTime}) action($action) took(${interval}ms) result(success)"
            )
        )
        CallEventManager.report(room.roomInfo!!.roomNumber!!,
            room.roomInfo!!.chatRecordId)
        // The called user's avatar and name are written into the message as its sender before IM
        // receives it.
        if (result?.message != null) {
            result.message!!.sendUserAvatar = room.roomInfo!!.calledUser!!.avatar
            result.message!!.sendUsername = room.roomInfo!!.calledUser!!.username
            IMManager.receiveMessage(result.message!!)
        }
        if (!room.roomInfo!!.roomCreator && result != null) {
            result.isCreator = roomCreator
            result.detail = room.roomInfo!!.calledUser!!
            result.action = action
            result.chatRecordId = room.roomInfo!!.chatRecordId
            result.pornType = pornType
            // If there is no top activity, or it is destroyed, the result is dropped. An open
            // PrivateChatActivity gets it through EventBus. Any other activity opens
            // PrivateChatResultActivity with the result as extra finish_chat_result.
            val activity = ActivityStack.peek()?.get()
            if (activity != null && !activity.isDestroyed) {
                if (activity is PrivateChatActivity) {
                    EventBus.getDefault().post(result)
                } else {
                    val intent =
                        Intent(activity, PrivateChatResultActivity::class.java)
                    intent.putExtra("finish_chat_result", result)
                    activity.startActivity(intent)
                }
            }
        }
        // This check does not depend on who created the room.
        if (result != null && result.isPullAiMessage) {
            EventBus.getDefault().post(PullAIMessageEvent(userId))
        }
    }
}
