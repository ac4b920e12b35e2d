/*
 * Loads and background work go through executeTask, where doInBackground queries the dao and
 * onSuccess copies the result into the cached list. Fire-and-forget writes go through action. Most
 * edits first change the cached DbMessage through update or find, then post an update event with
 * its index, then queue the matching dao write. The cache and the database are changed separately,
 * so an edit reaches the cache only if that conversation has been loaded.
 */
package me.vidu.mobile.db.repository

import app.util.StopWatch
import json.JsonUtils
import me.vidu.mobile.bean.event.TextChatEvent
import me.vidu.mobile.bean.message.GiftMessage
import me.vidu.mobile.db.DbManager
import me.vidu.mobile.db.model.DbMessage
import me.vidu.mobile.db.repository.base.BaseRepository
import org.greenrobot.eventbus.EventBus
import task.BackgroundTask
import task.TaskCallback
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Messages by conversation owner. A conversation's list is cached once it has been loaded; the
 * screens hold that same list, so changes go into it on the main thread and are announced with a
 * TextChatEvent (1 insert, 4 update, 5 reload). The database writes run on the IO scope.
 */
object MessageRepository : BaseRepository() {

    /**
     * Returns the singleton object itself.
     */
    val instance: MessageRepository get() = this

    /**
     * Re-read on every use. When DbManager has no database, each dao?. call does nothing, and
     * queries fall back to an empty list or -1.
     */
    private val dao get() = DbManager.getDatabase()?.messageDao()

    /**
     * Keyed by owner id. replaceCache creates each list as a synchronized list, but compound steps
     * such as find-then-edit still lock the list explicitly.
     */
    private val cache = ConcurrentHashMap<String, MutableList<DbMessage>>()

    override fun getLogTag(): String = "MessageRepository"

    interface MessagesCallback {
        fun onMessagesLoaded(ownerId: String, messages: List<DbMessage>) {}

        /**
         * loadMessages calls onLoaded, which forwards to onMessagesLoaded, so an implementer may
         * override either one.
         */
        fun onLoaded(ownerId: String, messages: List<DbMessage>) = onMessagesLoaded(ownerId, messages)
    }

    interface PositionCallback {
        fun onPosition(position: Int, message: DbMessage)
    }

    interface MessageCallback {
        fun onResult(message: DbMessage?)
    }

    /** The cached list of a conversation, oldest first; null until it has been loaded. */
    fun getMessages(uid: String): MutableList<DbMessage>? = cache[uid]

    /**
     * Identical to getMessages: both read the cache without loading.
     */
    fun getCachedMessages(uid: String): MutableList<DbMessage>? = cache[uid]

    /**
     * Queries the dao on the calling thread and bypasses the cache. Returns null without a
     * database.
     */
    fun getAllMessages(): List<DbMessage>? = dao?.getAll()

    fun clearCache() = cache.clear()

    fun loadMessages(uid: String, callback: MessagesCallback?) {
        val stopWatch = StopWatch().start()
        executeTask(object : TaskCallback<List<DbMessage>> {
            override fun doInBackground(): List<DbMessage> = dao?.getByOwner(uid) ?: emptyList()

            override fun onSuccess(result: List<DbMessage>) {
                // The callback receives the cached list object, not the raw query result, so later
                // in-place edits show up in what the screen holds.
                val list = replaceCache(uid, result)
                logInfo("loadMessages($uid) size(${list.size}) took ${stopWatch.end()}ms")
                callback?.onLoaded(uid, list)
            }
        })
    }

    /** Stores one message; a loaded conversation gets it in time order and the callback its position there (-1 if not loaded). */
    fun saveMessage(message: DbMessage, callback: PositionCallback?) {
        executeTask(object : TaskCallback<Long> {
            override fun doInBackground(): Long = dao?.insert(message) ?: -1L

            override fun onSuccess(result: Long) {
                // Only a positive row id replaces localId. On -1 the message keeps its previous
                // localId.
                if (result > 0) message.localId = result
                var position = -1
                message.ownerId?.let { cache[it] }?.let { list ->
                    synchronized(list) {
                        // Drops an earlier copy matching by localId or server id, so a resave
                        // replaces the entry instead of duplicating it.
                        list.removeAll { it.localId == message.localId || (it.id != null && it.id == message.id) }
                        // Inserts before the first strictly newer message, so equal times go after
                        // existing ones. With times [10,20,30], a new 20 goes at index 2. An empty
                        // list gives -1, which becomes size 0.
                        position = list.indexOfFirst { it.createdTime > message.createdTime }.let { if (it < 0) list.size else it }
                        list.add(position, message)
                    }
                }
                // Runs even when the conversation is not cached and the position is -1.
                ChatUserRepository.updateLastMessage(message)
                callback?.onPosition(position, message)
            }
        })
    }

    fun saveMessages(messages: List<DbMessage>) {
        // Writes only to the database. The cache is left as is and no event is posted.
        action { dao?.insertAll(messages) }
    }

    /** Stores a conversation's merged list, then reloads it into the cache (announced as a reload) before calling back. */
    fun saveMessagesForUid(uid: String, messages: List<DbMessage>, callback: () -> Unit) {
        executeTask(object : TaskCallback<List<DbMessage>> {
            override fun doInBackground(): List<DbMessage> {
                dao?.insertAll(messages)
                // Rereads the owner's full list so the cache takes the database's order and ids.
                return dao?.getByOwner(uid) ?: emptyList()
            }

            override fun onSuccess(result: List<DbMessage>) {
                replaceCache(uid, result)
                post(TextChatEvent().setAction(5).setUid(uid))
                callback()
            }
        })
    }

    fun showTranslation(ownerId: String, localId: Long, translation: String?) {
        // A null or empty translation changes nothing, neither the cache nor the database.
        if (translation.isNullOrEmpty()) return
        update(ownerId, localId) {
            it.translation = translation
            it.showTranslation = true
        }
        // The database write is queued whether or not the cached copy was found.
        action { dao?.updateTranslation(localId, true, translation) }
    }

    fun hideTranslation(ownerId: String, localId: Long) {
        update(ownerId, localId) { it.showTranslation = false }
        action { dao?.updateShowTranslation(localId, false) }
    }

    fun updateSendUserAvatar(uid: String, avatar: String) {
        // Every cached message of the conversation takes the new avatar. No update event is
        // posted.
        cache[uid]?.let { list -> synchronized(list) { list.forEach { it.sendUserAvatar = avatar } } }
        action { dao?.updateSendUserAvatar(uid, avatar) }
    }

    fun updateServerSavePath(uid: String, localId: Long, serverSavePath: String) {
        update(uid, localId) { it.serverSavePath = serverSavePath }
        action { dao?.updateServerSavePath(localId, serverSavePath) }
    }

    /** Sets the send state; a server copy is merged in first and the whole row stored under the same localId. */
    fun updateSendStatus(uid: String, localId: Long, state: Int, failedReason: Int, serverMessage: DbMessage?) {
        // null when the conversation is not loaded or has no message with that localId.
        val cached = update(uid, localId) {
            if (serverMessage != null) it.update(serverMessage)
            it.sendStatus = state
            it.sendFailedReason = failedReason
        }
        val row = cached ?: serverMessage?.also {
            it.localId = localId
            it.sendStatus = state
            it.sendFailedReason = failedReason
        }
        action {
            // The whole row is inserted only when a server copy was given. Otherwise just the
            // status columns are updated by localId.
            if (row != null && serverMessage != null) dao?.insert(row) else dao?.updateSendStatusById(localId, state, failedReason)
        }
        ChatUserRepository.updateSendStatus(uid, localId, state, failedReason, row)
    }

    fun updateReceiptStates(uid: String, serverIds: List<String>, receiptState: Int) {
        cache[uid]?.let { list ->
            synchronized(list) {
                // Receipt state only rises. A message at 2 that receives 1 keeps 2.
                list.forEach { if (it.id in serverIds && it.receiptState < receiptState) it.receiptState = receiptState }
            }
        }
        action { dao?.updateReceiptStateByServerIds(serverIds, receiptState) }
    }

    fun markAllRead() {
        // Covers every cached conversation, then all rows in the database.
        cache.values.forEach { list -> synchronized(list) { list.forEach { it.read = true } } }
        action { dao?.markAllRead(true) }
    }

    fun readMessageByUid(uid: String) {
        cache[uid]?.let { list -> synchronized(list) { list.forEach { it.read = true } } }
        action { dao?.markReadByOwner(uid, true) }
    }

    fun readMessageByServerId(uid: String, serverId: String) {
        // The cached copy is marked only if found. The database write runs regardless.
        find(uid, serverId)?.read = true
        action { dao?.markReadByServerId(serverId, true) }
    }

    /** A burn-after-reading picture or video is gone once viewed: the row is deleted and the conversation reloaded. */
    fun readInstantMessage(uid: String, serverId: String) {
        executeTask(object : TaskCallback<DbMessage?> {
            override fun doInBackground(): DbMessage? =
                dao?.getByServerId(serverId)?.also { dao?.deleteById(it.localId) }

            override fun onSuccess(result: DbMessage?) {
                val list = cache[uid] ?: return
                synchronized(list) { list.removeAll { it.id == serverId } }
                post(TextChatEvent().setAction(5).setUid(uid))
            }
        })
    }

    /** Turns a message into a recall notice (type 999) in the database, the cache and the conversation row. */
    fun recallMessage(uid: String, serverId: String, callback: MessageCallback?) {
        executeTask(object : TaskCallback<DbMessage?> {
            override fun doInBackground(): DbMessage? {
                val stored = dao?.getByServerId(serverId) ?: return null
                // The message and the conversation row are both rewritten in the same background
                // step. A missing row returns null before any write.
                dao?.updateTypeAndTime(serverId, DbMessage.RECALL, stored.createdTime)
                DbManager.getDatabase()?.chatUserDao()?.updateType(serverId, DbMessage.RECALL, stored.createdTime)
                return stored.apply { type = DbMessage.RECALL }
            }

            override fun onSuccess(result: DbMessage?) {
                // Prefers the cached copy, so the screen's list changes and gets an update event.
                // Otherwise falls back to the database copy.
                val message = find(uid, serverId)?.also {
                    it.type = DbMessage.RECALL
                    notifyUpdate(uid, it)
                } ?: result
                message?.let { ChatUserRepository.updateRecalled(uid, serverId) }
                callback?.onResult(message)
            }
        })
    }

    fun acceptGift(uid: String, serverId: String) {
        executeTask(object : TaskCallback<String?> {
            override fun doInBackground(): String? {
                // Looks in the cache first, taking the list lock from the background thread, then
                // falls back to the database.
                val stored = find(uid, serverId) ?: dao?.getByServerId(serverId) ?: return null
                // Content that does not parse as GiftMessage yields null, and nothing is written.
                val gift = JsonUtils.fromJson(stored.content, GiftMessage::class.java) ?: return null
                gift.giftAccepted = true
                // The reserialized JSON goes to the database and is also returned, so onSuccess
                // can copy it into the cached message.
                return JsonUtils.toJson(gift).also { dao?.updateContent(serverId, it) }
            }

            override fun onSuccess(result: String?) {
                if (result == null) return
                find(uid, serverId)?.let {
                    it.content = result
                    notifyUpdate(uid, it)
                }
            }
        })
    }

    fun deleteAll() {
        // The cache empties at once. The database rows are deleted later in the background.
        cache.clear()
        action { dao?.deleteAll() }
    }

    private fun replaceCache(uid: String, messages: List<DbMessage>): MutableList<DbMessage> {
        // getOrPut keeps an existing list object, so references that screens already hold stay
        // valid across reloads.
        val list = cache.getOrPut(uid) { Collections.synchronizedList(ArrayList()) }
        synchronized(list) {
            // Clearing and refilling under one lock keeps other lockers from seeing a half-filled
            // list.
            list.clear()
            list.addAll(messages)
        }
        return list
    }

    private fun find(uid: String, serverId: String): DbMessage? =
        cache[uid]?.let { list -> synchronized(list) { list.find { it.id == serverId } } }

    private fun update(uid: String, localId: Long, change: (DbMessage) -> Unit): DbMessage? {
        // Returns null without calling change when the conversation is not loaded or lacks that
        // localId. No event is posted then.
        val message = cache[uid]?.let { list -> synchronized(list) { list.find { it.localId == localId } } } ?: return null
        change(message)
        notifyUpdate(uid, message)
        return message
    }

    private fun notifyUpdate(uid: String, message: DbMessage) {
        // Position found by indexOf. -1 when the conversation is no longer cached.
        val position = cache[uid]?.let { list -> synchronized(list) { list.indexOf(message) } } ?: -1
        post(TextChatEvent().setAction(4).setUid(uid).setUpdatePosition(position))
    }

    private fun post(event: Any) = EventBus.getDefault().post(event)

    /**
     * Queues the write through executeAction with no result or callback, so nothing waits for it
     * to finish.
     */
    private fun action(write: () -> Unit) {
        executeAction(object : BackgroundTask() {
            override fun doInBackground(): Void? {
                write()
                return null
            }
        })
    }
}
