package invitation

import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import app.im.IMManager
import app.logger.LogManager
import app.util.StopWatch
import call.CallEventManager
import java.util.Collections
import me.vidu.mobile.bean.chat.private_.CallEvent
import me.vidu.mobile.bean.chat.private_.FinishInvitationResult
import me.vidu.mobile.bean.chat.private_.InvitationState
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.user.BaseUser

/**
 * 发送、接收、处理邀请流程所需的基本参数
 */
open class BaseInvitation {

    companion object {

        /**
         * State codes stored in invitationStates; any code not listed here logs as UNKNOWN.
         */
        const val SEND_INVITATION = 10
        const val INVITATION_EXPIRED = 62
        const val CANCEL_INVITATION = 30
        const val ACCEPT_INVITATION = 40
        const val REFUSE_INVITATION = 50
        const val RESPONSE_INVITATION = 25
        const val NOT_RECEIVE_RESPONSE_INVITATION = 60
        const val NOT_SEND_RESPONSE_INVITATION = 61
    }

    /**
     * Calls that search the list lock on the list itself, as hasState does.
     */
    private val invitationStates: MutableList<InvitationState> = Collections.synchronizedList(ArrayList())

    open fun getTag(): String = "BaseInvitation"

    /**
     * By default every new state first removes the earlier entry with the same code.
     */
    open fun shouldReplaceState(state: Int): Boolean = true

    fun hasState(state: Int): Boolean = synchronized(invitationStates) { invitationStates.find { it.state == state } != null }

    @Synchronized
    fun addState(state: Int): Boolean{
        val replace = shouldReplaceState(state)
        // removeState does nothing unless a subclass overrides it.
        if(replace) removeState(state)
        val invitationState = InvitationState(System.currentTimeMillis(), state)
        logInfo("addState -> ${stateName(state)}")
        invitationStates.add(invitationState)
        // Returns whether replacement was asked for, not whether an entry was actually removed.
        return replace
    }

    open fun removeState(state: Int) {}

    fun logInfo(info: String){
        LogManager.info(getTag(), info)
    }

    fun logError(error: String){
        LogManager.error(getTag(), error)
    }

    private fun stateName(state: Int): String {
        val name = when (state) {
            SEND_INVITATION -> "SEND_INVITATION"
            RESPONSE_INVITATION -> "RESPONSE_INVITATION"
            CANCEL_INVITATION -> "CANCEL_INVITATION"
            ACCEPT_INVITATION -> "ACCEPT_INVITATION"
            REFUSE_INVITATION -> "REFUSE_INVITATION"
            NOT_RECEIVE_RESPONSE_INVITATION -> "NOT_RECEIVE_RESPONSE_INVITATION"
            NOT_SEND_RESPONSE_INVITATION -> "NOT_SEND_RESPONSE_INVITATION"
            INVITATION_EXPIRED -> "INVITATION_EXPIRED"
            else -> "UNKNOWN"
        }
        return name
    }

    /**
     * Both outcomes record call event 402 and report under roomNumber; only success also delivers
     * a message.
     */
    fun finishInvitation(user: BaseUser, roomNumber: String, reportMessage: String? = null, action: String, statusCode: String = "") {
        logInfo("finishInvitation -> roomNumber($roomNumber) action($action) statusCode($statusCode)")
        val stopWatch: StopWatch = StopWatch().start()
        ApiClient.service.finishInvitation(roomNumber, action, statusCode)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<FinishInvitationResult>() {
                override fun onSuccess(result: FinishInvitationResult?) {
                    val endTime = stopWatch.end2()
                    val callEventManager = CallEventManager
                    // end2 gives the elapsed time that is logged in milliseconds.
                    callEventManager.appendCallEvent(roomNumber, CallEvent(stopWatch.getEndTime(), 402, "startTime(${stopWatch.getStartTime()}) endTime(${stopWatch.getEndTime()}) action($action) statusCode($statusCode) took(${endTime}ms) result(success)"))
                    callEventManager.report(roomNumber, reportMessage)
                    // The returned message is marked as sent by user before IMManager receives it.
                    result?.message?.apply {
                        sendUserAvatar = user.avatar
                        sendUsername = user.username
                        IMManager.receiveMessage(this)
                    }
                }

                override fun onApiError(throwable: ResponseException) {
                    // toast is set to false before the base handler runs.
                    throwable.toast = false
                    super.onApiError(throwable)
                    val endTime = stopWatch.end2()
                    val callEventManager = CallEventManager
                    callEventManager.appendCallEvent(roomNumber, CallEvent(stopWatch.getEndTime(), 402, "startTime(${stopWatch.getStartTime()}) endTime(${stopWatch.getEndTime()}) action($action) statusCode($statusCode) took(${endTime}ms) result(failed)"))
                    callEventManager.report(roomNumber, reportMessage)
                }
            })
    }
}
