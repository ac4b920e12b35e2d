/*
 * Handles text chat messages with type key 10. It parses the payload and fills in the owner, send
 * status and chat user type. It sends receipts and updates the gift and friend-request counters,
 * then saves the message. Once the save reports a list position, it may send read receipts and
 * post a TextChatEvent. processMessage is public and takes a showNotification flag, so
 * already-parsed messages can take the same path without a notification.
 */
package consumers

import app.account.AccountManager
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import org.greenrobot.eventbus.EventBus
import app.im.IMManager
import json.JsonUtils
import logging.Logger2
import me.vidu.mobile.bean.event.TextChatEvent
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.im.instant.TextChatMessage
import me.vidu.mobile.bean.im.transmission.ReceiptMessage
import me.vidu.mobile.bean.im.transmission.TransmissionMessage
import me.vidu.mobile.db.model.DbChatUser
import me.vidu.mobile.db.model.DbMessage
import me.vidu.mobile.db.repository.ChatUserRepository
import me.vidu.mobile.db.repository.MessageRepository
import app.prefs.AppPreferences
import app.util.NotificationUtil

class TextChatConsumer : Logger2(), MessageConsumer {

    companion object {}

    override fun consume(uid: String?, content: String?) {

        val textChatMessage = JsonUtils.fromJson(content, TextChatMessage::class.java) ?: return

        processMessage(textChatMessage.message, true)

    }

    fun processMessage(message: DbMessage?, showNotification: Boolean) {
        if (message == null) {
            logError("invalid DbMessage -> message is null")
            return
        }
        // ownerId is always the other party: the receiver when this account sent the message, the
        // sender otherwise. Both directions of a conversation therefore share one owner.
        message.ownerId = if (message.isMySend) message.receiveUserId else message.sendUserId
        //服务器返回的消息如果没有头像的话不予保存
        if ((message.sendUserAvatar == null || message.sendUserAvatar!!.isEmpty()) && !message.isNotification && !message.isCustomerService) {
            logReport("invalid DbMessage -> message($message) err(not find avatar)", "3009")
            return
        }
        message.sendStatus = 1
        // The cases are checked in order, so a message that is both a notification and customer
        // service gets type 4.
        when {
            message.isNotification -> message.chatUserType = 4
            message.isCustomerService -> message.chatUserType = 1
            else -> message.chatUserType = 5
        }
        //处理接受方的回执
        handleReceipt(message)
        // Inside the callback, the parameter named message shadows the outer one, so every read
        // there uses the message handed to onPosition.
        MessageRepository.saveMessage(message, object : MessageRepository.PositionCallback {
            override fun onPosition(position: Int, message: DbMessage) {
                // Unless isInTextChatting is set, the save triggers no receipt, no read mark and
                // no event.
                if (!message.isInTextChatting) {
                    return
                }
                // Only received, non-robot messages are acknowledged. Customer-service messages go
                // to the receipt endpoint and all others to the read-receipt endpoint, each with
                // the message id.
                if (!message.isMySend && !message.isRobot) {
                    // 保存完成后发送回执
                    if (message.isCustomerService) {
                        //客服
                        sendReceipt(message.id!!)
                    } else {
                        //用户
                        sendReadReceipt(message.id!!)
                    }
                    // 更新已读状态
                    MessageRepository.readMessageByServerId(message.ownerId!!, message.id!!)
                }
                EventBus.getDefault()
                        .post(TextChatEvent()
                                .setAction(1)
                                .setUid(message.ownerId)
                                .setInsertPosition(position))
            }
        })
        // All four must hold: the caller asked for it, the message was received, isInTextChatting
        // is false, and getNeedLoadChatUser returns false.
        if (showNotification
                && !message.isMySend
                && !message.isInTextChatting
                && !AppPreferences.getNeedLoadChatUser()) {
            if (message.isNotification) {
                NotificationUtil.showSystemNotification(message.parseContent)
            } else {
                if (message.isCustomerService){
                    NotificationUtil.showCustomerServiceNotification(message.parseContent)
                }else{
                    NotificationUtil.showTextChatNotification(message)
                }
            }
        }
    }

    /**
     * Runs before the message is saved. It sends a receipt for received messages that have
     * receipts enabled. It raises unread counts on chat user "-1" for gifts, or on "-2" for
     * friend-request notifications.
     */
    private fun handleReceipt(message: DbMessage) {

        //接受方回执
        if (message.isReceiptEnabled && !message.isMySend) {
            // 302 when isInTextChatting is set, 301 otherwise. The receipt carries this account's
            // user id and the message id, and is sent to the sender as an instant message.
            val receiptType = if (message.isInTextChatting) 302 else 301
            val receiptMessage = ReceiptMessage(receiptType, AccountManager.userId, message.id!!)
            val transmissionMessage = TransmissionMessage(TransmissionMessage.Content(receiptMessage))
            IMManager.sendInstantMessage(message.sendUserId!!, transmissionMessage, false)
        }
        //礼物消息
        if (message.isGiftMessage) {
            ChatUserRepository.addGiftUnread(DbChatUser("-1").setUnreadCount(1, false))
        } else if (message.isTextNotification && !message.isMySend) {
            //判断如果是否好友请求通知，则将record 变为显示
            val textNotification = message.textNotification
            if (textNotification != null) {
                val notificationTextForReceiveUser = textNotification.getNotificationTextForReceiveUser()!!
                // Matched by substring on the receiver's text, so a notification without this
                // phrase leaves the counter unchanged.
                if (notificationTextForReceiveUser.contains("sent you a friend request")) {
                    ChatUserRepository.updateSpecialChatUser(DbChatUser("-2").setUnreadCount(1, true))
                }
            }

        }
    }

    /**
     * Posts a JSON array holding one id, such as ["abc"], through the scheduler transformers;
     * errors go to ReceiptRequestSubscriber.
     */
    private fun sendReceipt(uid: String) {
        ApiClient.service
                .postReceipt(JsonUtils.toJson(mutableListOf(uid)))
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(ReceiptRequestSubscriber())
    }

    private fun sendReadReceipt(vuid: String) {
        ApiClient.service
                .postReadReceipt(JsonUtils.toJson(mutableListOf(vuid)))
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(ReadRequestSubscriber())
    }


    /**
     * Clears isToast before handing the error to ProgressSubscriber, so failed receipt calls get
     * the base handling with toasting off.
     */
    class ReceiptRequestSubscriber : ProgressSubscriber<Any>() {

        override fun onApiError(throwable: ResponseException) {
            throwable.isToast = false
            super.onApiError(throwable)
        }

    }

    class ReadRequestSubscriber : ProgressSubscriber<Any>() {
        override fun onApiError(throwable: ResponseException) {
            throwable.isToast = false
            super.onApiError(throwable)
        }
    }

    override fun type(): List<Any> {
        val list = ArrayList<Any>()
        list.add(10)
        return list
    }

    override val tag: String get() {
        return "TextChatConsumer"
    }


}
