/*
 * Loads a user's recent chat messages from the server, merges them with the ones already stored,
 * saves the result and then signals observers to refresh. It also syncs read receipts, marks
 * messages read for all users or for one user, and sends a request for a single message. Each
 * request goes through ApiClient.service with the same two scheduler transformers and a
 * ProgressSubscriber, whose onSuccess updates the repositories and notifications. A loading flag
 * lets only one recent-message query run at a time. Two LiveData fields carry the refresh signal
 * and the id of a user whose unread state was cleared.
 */
package me.vidu.mobile.viewmodel.message

import android.content.Context
import androidx.lifecycle.MutableLiveData
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import json.JsonUtils
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.textchat.MessageList
import me.vidu.mobile.bean.textchat.ReadStatusList
import me.vidu.mobile.bean.user.TextChatUser
import me.vidu.mobile.db.model.DbMessage
import me.vidu.mobile.db.repository.ChatUserRepository
import me.vidu.mobile.db.repository.MessageRepository
import me.vidu.mobile.viewmodel.base.BaseViewModel
import app.util.NotificationUtil

class MessageViewModel : BaseViewModel() {
    /**
     * Serves only as a refresh signal: this class only ever posts null to it, so observers should
     * reload from the repository rather than read the value.
     */
    val messageList = MutableLiveData<Any?>()
    /**
     * Guards queryMessageList against overlapping requests; each completion path below (empty
     * reply, nothing new, save callback, API error) resets it to false.
     */
    private var loading = false

    // 消息是否删除成功
    val deletedUserId = MutableLiveData<String>()

    /**
     * 接口获取最近消息，并保存到数据库中
     */
    fun queryMessageList(user: TextChatUser, offset: Int, limit: Int) {
        // A call made while another is in flight is dropped, not queued, so its offset and limit
        // are lost.
        if (this.loading) return

        this.loading = true
        val subscription = ApiClient.service.getRecentMessages(user.userId!!, offset, limit).compose(
            SchedulerTransformer.io()
        ).compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<MessageList>() {
                public override fun onSuccess(list: MessageList) {
                    // 更新到Db
                    val messageList: MutableList<DbMessage>? = list.messagePage?.list
                    if (messageList == null || messageList.isEmpty()) {
                        this@MessageViewModel.loading = false
                        this@MessageViewModel.messageList.value = null // 触发刷新
                        logInfo("saveServerMessagesToDb -> false")
                        return
                    }

                    // Stamps each server message as sent and owned by this user, and raises
                    // receiptState to 1 only for read messages. chatUserType follows the ownerId
                    // just assigned, so a userId of "0" gives 4 and any other gives 5.
                    for (i in messageList.indices) {
                        val message: DbMessage = messageList.get(i)
                        message.sendStatus = 1
                        message.ownerId = user.userId
                        if (message.read) {
                            message.receiptState = 1
                        }
                        message.sendUsername = user.username
                        message.sendUserAvatar = user.avatar
                        if (message.ownerId == "0") message.chatUserType = 4
                        else message.chatUserType = 5
                    }

                    val dbMessages: List<DbMessage>? =
                        MessageRepository.getMessages(user.userId!!)
                    var success: Boolean = true
                    // For each stored message, the first server message with the same id is
                    // removed, so only new ones remain. For example, server A,B,C and stored B,D
                    // leave A,C, and appending the stored list gives A,C,B,D before sorting.
                    if (dbMessages != null && dbMessages.isNotEmpty()) {
                        synchronized(dbMessages) {
                            val dbMessageIterator: Iterator<DbMessage> =
                                dbMessages.iterator()
                            while (dbMessageIterator.hasNext()) {
                                val dbMessage: DbMessage = dbMessageIterator.next()
                                val messageIterator: MutableIterator<DbMessage> =
                                    messageList.iterator()
                                while (messageIterator.hasNext()) {
                                    val message: DbMessage = messageIterator.next()
                                    // messageId是唯一id
                                    if (message.id == dbMessage.id) {
                                        messageIterator.remove()
                                        break
                                    }
                                }
                            }
                        }

                        // If every server message was already stored, nothing is saved. When
                        // nothing is stored at all, success stays true and the server list is
                        // saved on its own.
                        if (messageList.isEmpty()) {
                            // 已经是最新的消息
                            success = false
                        } else {
                            // 合并已保存的消息列表
                            messageList.addAll(dbMessages)
                        }
                    }

                    logInfo("saveServerMessagesToDb -> $success")

                    if (success) {
                        // Sorted by DbMessage's natural ordering and then reversed, so the list is
                        // saved in descending order.
                        messageList.sort()
                        messageList.reverse()

                        // 保存到数据库
                        MessageRepository.saveMessagesForUid(user.userId!!, messageList) {
                            this@MessageViewModel.loading = false
                            this@MessageViewModel.messageList.value = null // 触发刷新
                        }
                    } else {
                        this@MessageViewModel.loading = false
                        this@MessageViewModel.messageList.value = null // 触发刷新
                    }
                }

                // Still posts the refresh so the UI can leave its loading state. isToast is set
                // before super.onApiError, so the base handler receives it already false.
                override fun onApiError(throwable: ResponseException) {
                    this@MessageViewModel.loading = false
                    messageList.value = null // 触发刷新
                    throwable.isToast = false
                    super.onApiError(throwable)
                }
            })
        if (subscription != null) {
            subscriptions.add(subscription)
        }
    }

    /**
     * 更新已读状态
     */
    fun markMessagesRead(uid: String, messageIds: List<String>) {
        // Sends the ids as one JSON array, collects the reply's entries with isRead true, and
        // gives those ids receipt state 1 in both repositories. A null or all-unread reply changes
        // nothing, and a read entry with a null messageId throws.
        val subscription = ApiClient.service.getReadStatus(JsonUtils.toJson(messageIds)).compose(
            SchedulerTransformer.io()
        ).compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<ReadStatusList>() {
                public override fun onSuccess(list: ReadStatusList) {
                    // 更新数据库，刷新列表
                    val readList: MutableList<String> = ArrayList<String>()
                    val readStatusList = list.readStatusList
                    if (readStatusList != null) {
                        for (readStatus in readStatusList) {
                            if (readStatus.isRead) readList.add(readStatus.messageId!!)
                        }
                    }
                    if (!readList.isEmpty()) {
                        MessageRepository.updateReceiptStates(uid, readList, 1)
                        ChatUserRepository.updateReceiptStates(uid, readList, 1)
                    }
                }

                override fun onApiError(throwable: ResponseException) {
                    throwable.isToast = false
                    super.onApiError(throwable)
                }
            })
        if (subscription != null) {
            subscriptions.add(subscription)
        }
    }

    // 标记所有消息已读
    fun clearAllMessages(context: Context?) {
        // On success, clears read state in both repositories and removes all notifications;
        // nothing local changes on failure.
        ApiClient.service.markMessagesRead("")
            .compose(SchedulerTransformer.io()).compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<Any?>(context) {
                public override fun onSuccess(data: Any?) {
                    MessageRepository.markAllRead()
                    ChatUserRepository.clearAllUnread()
                    NotificationUtil.clearAllNotifications()
                }

                override fun onApiError(throwable: ResponseException) {
                    throwable.isToast = false
                    super.onApiError(throwable)
                }
            })
    }

    fun deleteMessage(messageId: String) {
        // No onSuccess is overridden, so no repository or LiveData changes here.
        ApiClient.service.instantRead(messageId).compose(
            SchedulerTransformer.io()
        ).compose(SchedulerTransformer.transformer()).subscribe(object :
            ProgressSubscriber<Any>() {
            override fun onApiError(throwable: ResponseException) {
                throwable.isToast = false
                super.onApiError(throwable)
            }
        })
    }

    fun deleteChatUser(context: Context?, uid: String) {
        // Sends the single uid as a JSON array. On success it marks that user's messages read,
        // clears the unread count using the same 4/5 rule as queryMessageList, and clears the
        // notification whose id is the uid parsed as Int. A non-numeric uid throws before
        // deletedUserId is set.
        ApiClient.service.markMessagesRead(JsonUtils.toJson(listOf(uid)))
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<Any?>(context) {
                public override fun onSuccess(data: Any?) {
                    MessageRepository.readMessageByUid(uid)
                    ChatUserRepository.clearUnreadNumber(
                        if ((uid == "0")) 4 else 5,
                        uid
                    )
                    NotificationUtil.clearNotification(uid.toInt())

                    deletedUserId.value = uid
                }


                override fun onApiError(throwable: ResponseException) {
                    throwable.isToast = false
                    super.onApiError(throwable)
                }
            })
    }

    public override val vTag: String
        get() = "MessageViewModel"

    companion object
}
