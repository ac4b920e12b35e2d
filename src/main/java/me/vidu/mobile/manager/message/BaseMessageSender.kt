package me.vidu.mobile.manager.message

import app.account.AccountManager
import api.ProgressSubscriber
import api.SchedulerTransformer
import eventbus.EventBus
import app.logger.LogManager
import me.vidu.mobile.bean.api.ServerResult
import me.vidu.mobile.bean.event.PullAIMessageEvent
import me.vidu.mobile.bean.event.TextChatEvent
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.textchat.SendMessageResult
import me.vidu.mobile.db.model.DbMessage
import me.vidu.mobile.db.repository.MessageRepository
import reactive.Observable2
import app.util.DeviceUtil
import app.util.MainThreadExecutor
import app.util.ResourceHelper

/**
 * A message with a positive localId is resent in place. Any other message is saved first and then
 * sent.
 */
abstract class BaseMessageSender {

    abstract val messageType: Int

    open val senderName: String
        get() = "BaseMessageSender"

    private fun insertMessage(message: DbMessage, callback: MessageRepository.PositionCallback) {
        // The row is filed under the receiver's conversation, because ownerId is set to the peer
        // and not to the current user.
        message.ownerId = message.receiveUserId
        message.sendUserId = AccountManager.userId
        message.createdTime = System.currentTimeMillis()
        message.receiptState = -1
        MessageRepository.instance.saveMessage(message, callback)
    }

    /**
     * Carries the local row's conversation fields onto the server copy, then stores it under the
     * old localId with state 1. A null server message changes nothing.
     */
    open fun updateMessage(message: DbMessage?, oldMessage: DbMessage) {
        message?.apply {
            ownerId = oldMessage.ownerId
            chatUserType = oldMessage.chatUserType
            sendUsername = oldMessage.sendUsername
            sendUserAvatar = oldMessage.sendUserAvatar
            updateSendState(oldMessage.ownerId!!, oldMessage.localId, 1, 0, message)
        }
    }


    open fun saveAndSend(message: DbMessage) {
        insertMessage(message, object : MessageRepository.PositionCallback {
            override fun onPosition(position: Int, message: DbMessage) {
                // The insert position is posted before sending, so the list shows the row before
                // any network result.
                EventBus.getDefault().post(TextChatEvent().setUid(message.ownerId)
                        .setAction(1)
                        .setInsertPosition(position))
                performSend(false, message)
            }
        })
    }

    abstract fun dispatch(isResend: Boolean, message: DbMessage, callback: (() -> Unit)?)

    abstract fun requestSend(message: DbMessage): Observable2<ServerResult<SendMessageResult>>

    /**
     * Without network, a first send is marked -1. A resend keeps its earlier state. In both cases
     * nothing is dispatched.
     */
    open fun performSend(isResend: Boolean, message: DbMessage) {
        if (!DeviceUtil.isNetworkAvailable) {
            logError("send failed -> localId(${message.localId}) errMsg(Network is unavailable)")
            // 网络不可用提示
            postToast(2131886267)
            if (!isResend) {
                updateSendState(message.ownerId!!, message.localId, -1, message.sendFailedReason, null)
            }
            return
        }
        if (isResend) {
            // A resend goes back to state 0 but keeps its previous failure reason.
            updateSendState(message.ownerId!!, message.localId, 0, message.sendFailedReason, null)
        }
        // The request runs only if the subclass's dispatch invokes this callback.
        dispatch(isResend, message) {
            requestSend(message)
                    .compose(SchedulerTransformer.io())
                    .compose(SchedulerTransformer.transformer())
                    .subscribe(object : ProgressSubscriber<SendMessageResult>() {
                        override fun onApiError(throwable: ResponseException) {
                            super.onApiError(throwable)
                            // Every API error is stored as state -1 with failure reason -2,
                            // whatever the server returned.
                            updateSendState(message.ownerId!!, message.localId, -1, -2, null)
                        }

                        override fun onSuccess(result: SendMessageResult) {
                            updateMessage(result.message, message)
                            if (result.isPullAiMessage) {
                                EventBus.getDefault().post(PullAIMessageEvent(message.receiveUserId!!))
                            }
                        }
                    })
        }
    }

    fun updateSendState(uid: String, localId: Long, state: Int, failedReason: Int, serverMessage: DbMessage?) {
        MessageRepository.instance.updateSendStatus(uid, localId, state, failedReason, serverMessage)
    }

    fun logError(error: String) {
        LogManager.error(senderName, error)
    }

    fun postToast(resId: Int) {
        MainThreadExecutor.execute { ResourceHelper.showToast(resId) }
    }

    fun send(message: DbMessage) {
        if (message.localId > 0) {
            performSend(true, message)
        } else {
            saveAndSend(message)
        }
    }

    companion object
}
