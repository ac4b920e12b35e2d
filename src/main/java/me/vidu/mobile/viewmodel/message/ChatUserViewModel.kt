package me.vidu.mobile.viewmodel.message

import androidx.lifecycle.MutableLiveData
import cj.c_2
import api.ApiClient
import api.SchedulerTransformer
import api.ProgressSubscriber
import me.vidu.mobile.bean.event.ChatUserEvent
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.textchat.ChatUserList
import me.vidu.mobile.db.model.DbChatUser
import me.vidu.mobile.db.repository.ChatUserRepository
import me.vidu.mobile.viewmodel.base.BaseViewModel

/**
 * Keeps the chat user list of types 1, 4 and 5 in sync with the server and signals listeners once
 * the local copy is reloaded.
 */
class ChatUserViewModel : BaseViewModel() {

    /**
     * Blocks overlapping queries. It is cleared on error, on an empty response, and otherwise only
     * after the reload from the database finishes.
     */
    private var requesting = false
    /**
     * Goes to loadingLiveData and is cleared after the first successful or empty response. An
     * error leaves it true, so the next attempt reports loading again.
     */
    private var showLoading = true
    val loadingLiveData = MutableLiveData<Boolean>()

    private fun loadChatUsersFromDb() {
        ChatUserRepository.run {
            // Types 1, 4 and 5 are reset before the reload, and events for the same types are
            // posted once it completes.
            resetChatUserType(1)
            resetChatUserType(4)
            resetChatUserType(5)
            loadChatUsersFromDb(false) {
                // On the non-empty success path, this is the only place the guard is released.
                requesting = false
                loadingLiveData.value = showLoading
                if (showLoading) {
                    showLoading = false
                }
                c_2.c()
                    .k(
                        ChatUserEvent()
                            .setChatUserType(5)
                            .setAction(5)
                    )

                c_2.c()
                    .k(
                        ChatUserEvent()
                            .setChatUserType(4)
                            .setAction(4)
                    )

                c_2.c()
                    .k(
                        ChatUserEvent()
                            .setChatUserType(1)
                            .setAction(4)
                    )
            }
        }
    }

    fun queryChatUserList() {
        if (requesting) {
            return
        }
        requesting = true
        ApiClient.service.getChatUserList()
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<ChatUserList>() {
                override fun onApiError(throwable: ResponseException) {
                    super.onApiError(throwable)
                    requesting = false
                    loadingLiveData.value = showLoading
                    postError(throwable)
                }

                override fun onSuccess(list: ChatUserList) {
                    val data = list.sendUserList
                    // An empty server list writes nothing. The events are posted only on the first
                    // such response.
                    if (data == null || data.isEmpty()) {
                        requesting = false
                        loadingLiveData.value = showLoading
                        if (showLoading) {
                            showLoading = false
                            c_2.c()
                                .k(
                                    ChatUserEvent()
                                        .setChatUserType(5)
                                        .setAction(5)
                                )

                            c_2.c()
                                .k(
                                    ChatUserEvent()
                                        .setChatUserType(4)
                                        .setAction(4)
                                )
                        }
                        return
                    }
                    // Only keys 4 and 5 exist, so every server entry lands in one of them and type
                    // 1 is never merged here.
                    val dataList = HashMap<Int, ArrayList<DbChatUser>>()
                    dataList[4] = ArrayList()
                    dataList[5] = ArrayList()
                    list.sendUserList?.forEach {
                        val chatUserType = if (it.isNotification) 4
                        else 5
                        val message = it.lastMessage
                        message?.run {
                            ownerId = if (isMySend()) {
                                receiveUserId
                            } else {
                                sendUserId
                            }
                            if (sendUserAvatar.isNullOrEmpty()) {
                                sendUserAvatar = it.avatar
                            }
                            this.chatUserType = chatUserType
                            sendStatus = 1
                            if (read) {
                                receiptState = 1
                            }
                        }
                        dataList[chatUserType]?.add(it)
                    }
                    val dbList = ArrayList<DbChatUser>()
                    // Merges with stored users of the same type. For each userId, at most one of
                    // the server or stored entry survives.
                    dataList.forEach {
                        val list = ChatUserRepository.getChatUserList(it.key)
                        if (!(list.isNullOrEmpty())) {
                            val serverList = it.value
                            serverList.run {
                                val iterator = iterator()
                                while (iterator.hasNext()) {
                                    val temp = iterator.next()
                                    val tmpIterator = list.iterator()
                                    while (tmpIterator.hasNext()) {
                                        val tmpItem = tmpIterator.next()
                                        //同一用户只保留最后一条消息较新的会话
                                        if (temp.userId == tmpItem.userId) {
                                            // An entry without a last message loses. If both lack
                                            // one, the stored entry is removed because it is
                                            // checked first.
                                            if (tmpItem.lastMessage == null || temp.lastMessage == null) {
                                                if (tmpItem.lastMessage == null) {
                                                    tmpIterator.remove()
                                                    break
                                                } else if (temp.lastMessage == null) {
                                                    iterator.remove()
                                                    break
                                                }
                                            } else if (tmpItem.lastMessage!!.createdTime < temp.lastMessage!!.createdTime) {
                                                tmpIterator.remove()
                                                break
                                            } else {
                                                iterator.remove()
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                            // Stored entries that survive are appended after the server ones.
                            it.value.addAll(list)
                        }
                        dbList.addAll(it.value)
                    }
                    // The database is reloaded only after the save completes, so the events
                    // reflect the merged data.
                    ChatUserRepository.saveChatUsers(dbList) {
                        loadChatUsersFromDb()
                    }
                }
            })
    }

    override fun getVTag(): String {
        return "ChatUserViewModel"
    }

    companion object
}
