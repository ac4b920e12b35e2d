/*
 * Keeps the messages for the fixed id "5017" in step with the server. queryMessageList fetches a
 * page, normalizes each message, drops those already stored, merges the rest with the stored
 * messages and saves them. messagesLiveData receives null as a bare completion signal on every
 * finished path. fetchCustomerServiceInfo stores the first returned chat user, and
 * clearCustomerServiceMessages marks messages read, clears the unread count and clears the
 * notification after the server call succeeds. Both subscribers are nested classes, so they hold
 * no reference to the view model.
 */
package me.vidu.mobile.viewmodel.message

import androidx.lifecycle.MutableLiveData
import app.util.NotificationUtil
import api.ApiClient
import api.SchedulerTransformer
import api.ProgressSubscriber
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.textchat.ChatUserList
import me.vidu.mobile.bean.textchat.MessageList
import me.vidu.mobile.db.repository.ChatUserRepository
import me.vidu.mobile.db.repository.MessageRepository
import me.vidu.mobile.viewmodel.base.BaseViewModel
import json.JsonUtils

class CustomerServiceViewModel : BaseViewModel() {

    /**
     * Blocks overlapping queryMessageList calls. It is cleared on error, when nothing new arrives,
     * or in the save callback.
     */
    private var requesting = false
    val messagesLiveData = MutableLiveData<Any?>()

    fun fetchCustomerServiceInfo() {
        ApiClient.service
            .getChatUsersByIds(JsonUtils.toJson(listOf("5017")))
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(ChatUserListSubscriber())
    }

    fun queryMessageList(page: Int, size: Int) {
        if (requesting) {
            return
        }
        requesting = true
        val disposable = ApiClient.service.getMessageList(
            "5017",
            page,
            size
        ).compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<MessageList>() {
                override fun onApiError(throwable: ResponseException) {
                    requesting = false
                    messagesLiveData.value = null
                    // Set before super.onApiError runs, so the base handler already sees it as
                    // false.
                    throwable.isToast = false
                    super.onApiError(throwable)
                }

                override fun onSuccess(list: MessageList) {
                    var hasNewData = false
                    val newList = list.messagePage?.list
                    if (!(newList.isNullOrEmpty())) {
                        hasNewData = true
                        // Every new message is stamped with owner "5017", type 1 and send status
                        // 1, and its name and avatar are blanked. Read messages also get receipt
                        // state 1.
                        newList.forEach {
                            it.sendStatus = 1
                            it.ownerId = "5017"
                            if (it.read) {
                                it.receiptState = 1
                            }
                            it.sendUsername = ""
                            it.sendUserAvatar = ""
                            it.chatUserType = 1
                        }//过滤历史数据
                        val oldList = MessageRepository
                            .getMessages("5017")
                        if (!oldList.isNullOrEmpty()) {
                            // For each stored message, the first new message with the same id is
                            // removed. For example, stored ids 1 and 2 with new ids 2 and 3 leave
                            // only 3, and the merged list is 3, 1, 2 before sorting.
                            synchronized(oldList) {
                                oldList.forEach {
                                    val iterator = newList.iterator()
                                    while (iterator.hasNext()) {
                                        val msgNew = iterator.next()
                                        if (it.id == msgNew.id) {
                                            iterator.remove()
                                            break
                                        }
                                    }
                                }
                            }
                            // When every fetched message was already stored, nothing is saved.
                            if (newList.isEmpty()) {
                                hasNewData = false
                            } else {
                                newList.addAll(oldList)
                            }
                        }
                    }
                    logInfo("saveServerMessagesToDb -> $hasNewData")
                    if (hasNewData) {
                        newList?.run {
                            // sort uses the messages' natural ordering and reverse flips it.
                            sort()
                            reverse()
                            MessageRepository.saveMessagesForUid(
                                "5017",
                                this
                            ) {
                                // requesting stays set until the save finishes, so no new page can
                                // start mid-save.
                                requesting = false
                                messagesLiveData.value = null
                            }
                        }
                    } else {
                        requesting = false
                        messagesLiveData.value = null
                    }
                }
            })
        disposable?.run {
            subscriptions.add(this)
        }
    }

    fun clearCustomerServiceMessages() {
        ApiClient.service.readCustomerServiceMessages()
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(ClearHistorySubscriber())
    }

    class ClearHistorySubscriber : ProgressSubscriber<Any?>() {

        override fun onApiError(throwable: ResponseException) {
            throwable.isToast = false
            super.onApiError(throwable)
        }

        /**
         * Marks the stored messages for "5017" read, clears type 1's unread count for that id and
         * clears the notification whose id is that number.
         */
        override fun onSuccess(any: Any?) {
            MessageRepository
                .readMessageByUid("5017")
            ChatUserRepository.clearUnreadNumber(
                1,
                "5017"
            )
            NotificationUtil.clearNotification("5017".toInt())
        }

    }

    class ChatUserListSubscriber : ProgressSubscriber<ChatUserList>() {
        override fun onApiError(throwable: ResponseException) {
            throwable.isToast = false
            super.onApiError(throwable)
        }

        /**
         * Only the first returned user is used. A missing or empty list leaves the store
         * unchanged.
         */
        override fun onSuccess(list: ChatUserList) {
            list.sendUserList?.run {
                if (isNotEmpty()) {
                    ChatUserRepository.updateSpecialChatUser(this[0])
                }
            }
        }
    }

    override val vTag: String get() {
        return "CustomerServiceViewModel"
    }

    companion object
}
