package me.vidu.mobile.db.repository

import json.JsonUtils
import me.vidu.mobile.bean.event.ChatUserEvent
import me.vidu.mobile.bean.event.ChatUsersReadyEvent
import me.vidu.mobile.bean.message.GiftMessage
import me.vidu.mobile.db.DbManager
import me.vidu.mobile.db.model.DbChatUser
import me.vidu.mobile.db.model.DbMessage
import me.vidu.mobile.db.repository.base.BaseRepository
import org.greenrobot.eventbus.EventBus
import task.BackgroundTask
import task.TaskCallback
import java.util.Collections

/**
 * Conversation rows by chat user type: 1 customer service ("5017"), 4 notifications ("0"), 5 the
 * ordinary list (sticky first, newest first). The message screen holds these lists, so they are
 * changed on the main thread and announced with a ChatUserEvent. The gift ("-1") and friend request
 * ("-2") entries only carry unread counts and live in memory.
 */
object ChatUserRepository : BaseRepository() {

    val instance: ChatUserRepository get() = this

    private val dao get() = DbManager.getDatabase()?.chatUserDao()

    private val lists = mapOf(1 to newList(), 4 to newList(), 5 to newList())
    private val giftUser = DbChatUser("-1")
    private val friendRequestUser = DbChatUser("-2")

    @Volatile
    private var loaded = false

    override fun getLogTag(): String = "ChatUserRepository"

    fun initAllChatUser() = loadChatUsers(true)

    fun loadChatUsers(postReadyEvent: Boolean) = loadChatUsersFromDb(postReadyEvent) {}

    /** Reloads types 1, 4 and 5 from the database; the fixed customer service and notification rows always exist afterwards. */
    fun loadChatUsersFromDb(postReadyEvent: Boolean, callback: () -> Unit) {
        executeTask(object : TaskCallback<List<DbChatUser>> {
            override fun doInBackground(): List<DbChatUser> = dao?.getRecentChatUsers() ?: emptyList()

            override fun onSuccess(result: List<DbChatUser>) {
                lists.forEach { (type, list) ->
                    synchronized(list) {
                        list.clear()
                        list.addAll(result.filter { typeOf(it.userId) == type })
                        if (list.isEmpty() && type == 1) list.add(DbChatUser("5017"))
                        if (list.isEmpty() && type == 4) list.add(DbChatUser("0"))
                        list.sort()
                    }
                }
                loaded = true
                logInfo("loadChatUsersFromDb size(${result.size})")
                if (postReadyEvent) post(ChatUsersReadyEvent())
                callback()
            }
        })
    }

    fun resetChatUserType(type: Int) {
        lists[type]?.let { synchronized(it) { it.clear() } }
    }

    fun hasChatUsers(): Boolean = loaded

    fun getChatUserList(type: Int): MutableList<DbChatUser>? = lists[type]

    fun getChatUser(type: Int, uid: String): DbChatUser? =
        lists[type]?.let { list -> synchronized(list) { list.find { it.userId == uid } } }

    fun getCustomerServiceUser(): DbChatUser? = getChatUser(1, "5017")

    fun getNotificationUser(): DbChatUser? = getChatUser(4, "0")

    fun getGiftUser(): DbChatUser = giftUser

    fun getFriendRequestUser(): DbChatUser = friendRequestUser

    fun getAllChatUsersFromDb(): List<DbChatUser>? = dao?.getRecentChatUsers()

    fun saveChatUsers(chatUsers: List<DbChatUser>, callback: () -> Unit) {
        executeTask(object : TaskCallback<Unit> {
            override fun doInBackground() {
                dao?.insertAll(chatUsers)
            }

            override fun onSuccess(result: Unit) = callback()
        })
    }

    /** Gift and friend request counts are replaced; any other user replaces its row. */
    fun updateSpecialChatUser(chatUser: DbChatUser) {
        when (chatUser.userId) {
            "-1" -> giftUser.setUnreadCount(chatUser.unreadCount, true)
            "-2" -> friendRequestUser.setUnreadCount(chatUser.unreadCount, true)
            else -> {
                val type = typeOf(chatUser.userId)
                val list = lists.getValue(type)
                val position = synchronized(list) {
                    val row = list.find { it.userId == chatUser.userId }?.apply { replace(chatUser) } ?: chatUser.also { list.add(it) }
                    action { dao?.insert(row) }
                    list.indexOf(row)
                }
                post(ChatUserEvent().setChatUserType(type).setAction(4).setUpdatePosition(position))
            }
        }
    }

    /** The given user's count is added (negative to take off); the total never drops below 0. */
    fun addGiftUnread(chatUser: DbChatUser) = giftUser.setUnreadCount(maxOf(0, giftUser.unreadCount + chatUser.unreadCount), true)

    fun addFriendRequestUnread(chatUser: DbChatUser) =
        friendRequestUser.setUnreadCount(maxOf(0, friendRequestUser.unreadCount + chatUser.unreadCount), true)

    fun updateGiftAccepted(uid: String, serverId: String) {
        val row = getChatUser(5, uid) ?: return
        val message = row.getLastMessage()?.takeIf { it.id == serverId } ?: return
        val gift = JsonUtils.fromJson(message.content, GiftMessage::class.java) ?: return
        gift.giftAccepted = true
        message.content = JsonUtils.toJson(gift)
        row.setLastMessage(message, true)
        action { dao?.insert(row) }
    }

    fun updateUsername(uid: String, username: String?) {
        if (username.isNullOrEmpty()) return
        rows(uid).forEach { it.setUsername(username) }
        action { dao?.updateUsername(uid, username) }
    }

    fun updateAlias(uid: String, alias: String) = updateUsername(uid, alias)

    fun updateAvatar(uid: String, avatar: String) {
        rows(uid).forEach { it.setAvatar(avatar) }
        action { dao?.updateAvatar(uid, avatar) }
    }

    fun updateFriendState(uid: String, isFriend: Boolean) {
        rows(uid).forEach { it.getLastMessage()?.isFriend = isFriend }
        action { dao?.updateFriend(uid, isFriend) }
    }

    fun updateReceiptStates(uid: String, serverIds: List<String>, receiptState: Int) {
        rows(uid).forEach { row ->
            row.getLastMessage()?.takeIf { it.id in serverIds && it.receiptState < receiptState }?.receiptState = receiptState
        }
        action { dao?.updateReceiptStateByIds(serverIds, receiptState) }
    }

    fun updateStickyOnTop(uid: String, stickyOnTop: Boolean) {
        val list = lists.getValue(5)
        val time = System.currentTimeMillis()
        synchronized(list) {
            val row = list.find { it.userId == uid } ?: return
            row.setStickyOnTop(stickyOnTop)
            row.stickyOnTopTime = time
            row.notifyStickyOnTopChanged()
            list.sort()
        }
        action { dao?.updateStickyOnTop(uid, stickyOnTop, time) }
        post(ChatUserEvent().setChatUserType(5).setAction(5))
    }

    fun clearUnreadNumber(type: Int, uid: String) {
        getChatUser(type, uid)?.setUnreadCount(0, true)
        action { dao?.updateUnreadCount(uid, 0) }
    }

    fun clearAllUnread() {
        lists.values.forEach { list -> synchronized(list) { list.forEach { it.setUnreadCount(0, true) } } }
        action { dao?.updateAllUnreadCount(0) }
    }

    /** Removes one conversation from the list; the fixed customer service and notification rows stay. */
    fun deleteChatUser(uid: String) {
        if (typeOf(uid) != 5) return
        val list = lists.getValue(5)
        val position = synchronized(list) { list.indexOfFirst { it.userId == uid }.also { if (it >= 0) list.removeAt(it) } }
        action { dao?.deleteByUserId(uid) }
        if (position >= 0) post(ChatUserEvent().setChatUserType(5).setAction(2).setDeletePosition(position))
    }

    fun deleteChatUsers(type: Int) {
        lists[type]?.let { synchronized(it) { it.clear() } }
        action { dao?.deleteExcept(listOf("5017", "0")) }
    }

    fun deleteAll() {
        lists.values.forEach { synchronized(it) { it.clear() } }
        giftUser.setUnreadCount(0, true)
        friendRequestUser.setUnreadCount(0, true)
        loaded = false
        action { dao?.deleteAll() }
    }

    /** A saved message becomes its conversation's last message unless an older one, and counts as unread unless its chat is open or it is the user's own. */
    internal fun updateLastMessage(message: DbMessage) {
        val incoming = message.createChatUser()
        val type = typeOf(incoming.userId)
        val list = lists.getValue(type)
        val event = ChatUserEvent().setChatUserType(type)
        synchronized(list) {
            val old = list.indexOfFirst { it.userId == incoming.userId }
            val row = if (old < 0) incoming else list.removeAt(old).apply {
                setUsername(incoming.getUsername())
                setAvatar(incoming.getAvatar())
                if (message.createdTime >= (getLastMessage()?.createdTime ?: 0L)) setLastMessage(message)
                setUnreadCount(unreadCount + incoming.unreadCount, true)
                if (!message.isMySend) setVip(incoming.isVip())
            }
            val position = list.indexOfFirst { row < it }.let { if (it < 0) list.size else it }
            list.add(position, row)
            action { dao?.insert(row) }
            when {
                type != 5 || old == position -> event.setAction(4).setUpdatePosition(position)
                old < 0 -> event.setAction(1).setInsertPosition(position)
                else -> event.setAction(3).setDeletePosition(old).setInsertPosition(position)
            }
        }
        post(event)
    }

    internal fun updateSendStatus(uid: String, localId: Long, state: Int, failedReason: Int, message: DbMessage?) {
        val row = rows(uid).firstOrNull { it.getLastMessage()?.localId == localId } ?: return
        if (message != null) row.setLastMessage(message, true)
        row.getLastMessage()?.apply {
            sendStatus = state
            sendFailedReason = failedReason
        }
        action { dao?.insert(row) }
    }

    internal fun updateRecalled(uid: String, serverId: String) {
        rows(uid).forEach { row ->
            row.getLastMessage()?.takeIf { it.id == serverId }?.let {
                it.type = DbMessage.RECALL
                row.setLastMessage(it, true)
            }
        }
    }

    private fun rows(uid: String): List<DbChatUser> = lists.getValue(typeOf(uid)).let { list ->
        synchronized(list) { list.filter { it.userId == uid } }
    }

    private fun typeOf(uid: String) = when (uid) {
        "5017" -> 1
        "0" -> 4
        else -> 5
    }

    private fun newList(): MutableList<DbChatUser> = Collections.synchronizedList(ArrayList())

    private fun post(event: Any) = EventBus.getDefault().post(event)

    private fun action(write: () -> Unit) {
        executeAction(object : BackgroundTask() {
            override fun doInBackground(): Void? {
                write()
                return null
            }
        })
    }
}
