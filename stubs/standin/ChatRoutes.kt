// Stands for the backend's text chat: the /message paths, /translate/text and the per-friend chat settings under /friend, with
// the chat acts of other users (the launcher's as:USER_ID:VERB:ARGS). Messages live in memory; each one also reaches its addressee
// over IM (ImServer) as the app's TextChatConsumer reads it: an instant message {"type": 10, "message": <the message>}. The app's
// read receipt over IM (transmission 303) marks read what its addressee sent it.
//
//   backend.sendChatMessage(from, toAccountId, type, content)   a message as [from] sends it from their phone (10 text,
//                                                                40 voice {voiceUrl, second}, 60 picture {imageUrl, imageRatio}, 70 video ...)
//   backend.chat                                                 the messages, aliases and free chat (friends and blocks: Relations)
// Acts (as:USER_ID:VERB[:ARGS]), addressed to the account last connected to IM (else the anchor, 1):
//   text:WORDS  picture  video[:SECONDS]  voice[:SECONDS]  read (reads what the account sent them)  type (typing)  recall (their last message)
package standin

import com.google.gson.Gson
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class ChatStore {
    /** Every message, oldest first, in the app's DbMessage fields. */
    val messages: MutableList<MutableMap<String, Any?>> = Collections.synchronizedList(ArrayList())
    /** Per account: aliases given and free chat granted (by user id). */
    val aliases = ConcurrentHashMap<Long, MutableMap<Long, String>>()
    val freeChat = ConcurrentHashMap<Long, MutableSet<Long>>()
    internal val ids = AtomicLong(5000)

    fun <T> of(map: ConcurrentHashMap<Long, MutableSet<T>>, id: Long): MutableSet<T> =
        map.getOrPut(id) { Collections.synchronizedSet(LinkedHashSet()) }

    fun between(a: String, b: String) = synchronized(messages) {
        messages.filter { (it["sendUserId"] == a && it["receiveUserId"] == b) || (it["sendUserId"] == b && it["receiveUserId"] == a) }
    }
}

private val chatStores = Collections.synchronizedMap(WeakHashMap<BackendServer, ChatStore>())

val BackendServer.chat: ChatStore get() = chatStores.getOrPut(this) { ChatStore() }

/** The avatar the service shows for [a]: the account's own (its URL), else the service's default picture beside the seed
 *  (files/media/avatar.png, a one-circle placeholder), as the app keeps no message without an avatar (TextChatConsumer). */
private fun BackendServer.avatarOf(a: BackendServer.Account) = a.avatar.ifEmpty { seededFile("media/avatar.png") }

/** Stores a message from [from] to [toAccountId] and delivers it to the addressee over IM; returns it. */
fun BackendServer.sendChatMessage(from: BackendServer.Account, toAccountId: Long, type: Int, content: String): Map<String, Any?> {
    val to = accounts[toAccountId] ?: throw BackendServer.Failure(404, "no user $toAccountId")
    if (relations.isBlocked(to.id, from.id) || relations.isBlocked(from.id, to.id)) throw BackendServer.Failure(403, "blocked")
    val m = mutableMapOf<String, Any?>("id" to "m${chat.ids.incrementAndGet()}", "type" to type,
        "sendUserId" to from.id.toString(), "sendUserAvatar" to avatarOf(from), "sendUsername" to from.username,
        "receiveUserId" to to.id.toString(), "content" to content, "createdTime" to System.currentTimeMillis(),
        "read" to false, "enableReceipt" to true, "isFriend" to relations.areFriends(from.id, to.id))
    chat.messages.add(m)
    deliverInstant(to.id, from.id, mapOf("type" to 10, "message" to m))
    return m
}

private fun BackendServer.freeChat(me: BackendServer.Account, other: Long, on: Boolean): Map<String, Any?> {
    val set = chat.of(chat.freeChat, me.id)
    if (on) set.add(other) else set.remove(other)
    val name = accounts[other]?.username ?: other.toString()
    val text = if (on) mapOf("notificationTextForSendUser" to "You let $name chat with you for free",
        "notificationTextForReceiveUser" to "${me.username} lets you chat for free")
    else mapOf("notificationTextForSendUser" to "Free chat with $name is off", "notificationTextForReceiveUser" to "${me.username} ended free chat")
    return sendChatMessage(me, other, 11, Gson().toJson(text))
}

/** Free chat as [viewerId] sees [userId]: isFreeToTarget, the viewer lets that user chat free; isFreeToMe, that user lets the viewer. */
fun BackendServer.freeChatBetween(userId: Long, viewerId: Long): Map<String, Any?> =
    mapOf("isFreeToTarget" to letsChatFree(viewerId, userId), "isFreeToMe" to letsChatFree(userId, viewerId))

/** Whether [granter] lets [user] chat free: a friend's setting, so it holds while the two are friends. */
fun BackendServer.letsChatFree(granter: Long, user: Long) = relations.areFriends(granter, user) && user in chat.of(chat.freeChat, granter)

/** The account the other users talk to: the one last connected to IM, else the anchor. */
internal fun BackendServer.appAccount(): Long = accounts.keys.filter { im.isOnline(it) }.maxOrNull() ?: 1L

internal fun BackendServer.installChatRoutes() {
    val gson = Gson()
    route("message/send") { c ->
        val me = signedIn(c)
        val content = c.field("content")
        val (type, body) = when (c.field("type")) {
            "text" -> 10 to content
            "voice" -> 40 to gson.toJson(mapOf("voiceUrl" to content, "second" to c.field("second").toInt()))
            "image" -> 60 to gson.toJson(mapOf("imageUrl" to content, "imageRatio" to c.field("imageRatio").toFloat()))
            "instantImage" -> 80 to gson.toJson(mapOf("imageUrl" to content, "imageRatio" to c.field("imageRatio").toFloat()))
            "instantVideo" -> 90 to gson.toJson(mapOf("videoUrl" to content, "imageRatio" to c.field("imageRatio").toFloat(),
                "duration" to c.field("duration").toInt()))
            else -> throw BackendServer.Failure(400, "unknown message type ${c.field("type")}")
        }
        mapOf("message" to sendChatMessage(me, c.field("receiveUserId").toLong(), type, body), "isPullAiMessage" to false)
    }
    // Pages of the conversation with targetUserId, newest first (pageNumber from 1).
    route("message/recentList") { c ->
        val me = signedIn(c).id.toString()
        val size = c.field("pageSize").toInt()
        val page = chat.between(me, c.field("targetUserId")).reversed().drop((c.field("pageNumber").toInt() - 1) * size).take(size)
        mapOf("messagePage" to mapOf("list" to page))
    }
    // One entry per user with messages to the account that it has not read: the user, the last of them and their count.
    route("message/unreadList") { c ->
        val me = signedIn(c).id.toString()
        val unread = synchronized(chat.messages) { chat.messages.filter { it["receiveUserId"] == me && it["read"] == false } }
        mapOf("sendUserList" to unread.groupBy { it["sendUserId"] as String }.map { (uid, list) ->
            val u = accounts[uid.toLong()]
            mapOf("userId" to uid, "username" to u?.username, "avatar" to u?.let { avatarOf(it) }, "lastMessage" to list.last(),
                "unreadCount" to list.size)
        })
    }
    route("message/unreadCount") { c ->
        val me = signedIn(c).id.toString()
        mapOf("unreadCount" to synchronized(chat.messages) { chat.messages.count { it["receiveUserId"] == me && it["read"] == false } })
    }
    // Marks read what the users in targetUserIds (a JSON list; empty text: everyone) or the messages in messageIds sent the account.
    route("message/read") { c ->
        val me = signedIn(c).id.toString()
        val users = c.fields["targetUserIds"]?.let { if (it.isEmpty()) null else gson.fromJson(it, Array<String>::class.java).toSet() }
        val ids = c.fields["messageIds"]?.let { gson.fromJson(it, Array<String>::class.java).toSet() }
        synchronized(chat.messages) {
            chat.messages.filter { it["receiveUserId"] == me && (ids?.contains(it["id"]) ?: (users == null || it["sendUserId"] in users)) }
                .forEach { it["read"] = true }
        }
        null
    }
    route("message/readStatus") { c ->
        val ids = gson.fromJson(c.field("messageIds"), Array<String>::class.java).toSet()
        val read = synchronized(chat.messages) { chat.messages.filter { it["id"] in ids } }
        mapOf("readStatusList" to read.map { mapOf("messageId" to it["id"], "isRead" to it["read"]) })
    }
    // The stand-in's "translation" of a text: its words in reverse order, marked with the reader's language.
    route("translate/text") { c ->
        signedIn(c)
        mapOf("messageId" to c.field("sourceUserId"), "translation" to "[en] " + c.field("content").split(' ').reversed().joinToString(" "))
    }
    route("friend/alias") { c ->
        val me = signedIn(c)
        chat.aliases.getOrPut(me.id) { ConcurrentHashMap() }[c.field("targetUserId").toLong()] = c.field("alias")
        null
    }
    // Free chat on and off: kept per account, and told to both sides as a notification message (type 11).
    route("friend/free") { c -> mapOf("message" to freeChat(signedIn(c), c.field("targetUserId").toLong(), true)) }
    route("friend/unfree") { c -> mapOf("message" to freeChat(signedIn(c), c.field("targetUserId").toLong(), false)) }

    // The app's read receipt (transmission 303 over IM, sent when its user opens the chat) makes what the other side sent it read.
    im.listeners.add { frame ->
        runCatching {
            val data = gson.fromJson(frame.dataContent, Map::class.java)
            val body = data["content"].let { if (it is String) gson.fromJson(it, Map::class.java) else it } as? Map<*, *>
            val receipt = body?.get("content") as? Map<*, *>
            if (frame.typeu == -1 && (body?.get("type") as? Number)?.toInt() == 30 && (receipt?.get("type") as? Number)?.toInt() == 303) {
                synchronized(chat.messages) {
                    chat.messages.filter { it["sendUserId"] == frame.to && it["receiveUserId"] == frame.from }.forEach { it["read"] = true }
                }
            }
        }
    }
    acts["text"] = { u, args -> sendChatMessage(u, appAccount(), 10, args.joinToString(":")) }
    // The picture and the 5 s clip the seeded users send are files beside the seed (files/media/), served as uploads are.
    acts["picture"] = { u, _ -> sendChatMessage(u, appAccount(), 60, gson.toJson(mapOf("imageUrl" to seededFile("media/picture.png"), "imageRatio" to 1.0))) }
    acts["video"] = { u, args ->
        sendChatMessage(u, appAccount(), 70, gson.toJson(mapOf("videoUrl" to seededFile("media/clip.mp4"), "imageRatio" to 1.0, "duration" to (args.firstOrNull()?.toInt() ?: 5))))
    }
    // Their voice message: an AMR-NB clip of the seconds given (50 frames a second, each saying that no speech was heard, as
    // the phone's microphone records a quiet room), served as uploads are.
    acts["voice"] = { u, args ->
        val seconds = args.firstOrNull()?.toInt() ?: 3
        val path = "voice/${u.id}-${chat.ids.incrementAndGet()}.amr"
        uploadedFiles[path] = "#!AMR\n".toByteArray() + ByteArray(seconds * 50) { 0x7C }
        sendChatMessage(u, appAccount(), 40, gson.toJson(mapOf("voiceUrl" to baseUrl + "files/" + path, "second" to seconds)))
    }
    acts["read"] = { u, _ ->
        val to = appAccount()
        val mine = synchronized(chat.messages) {
            chat.messages.filter { it["sendUserId"] == to.toString() && it["receiveUserId"] == u.id.toString() && it["read"] == false }
        }
        mine.forEach { it["read"] = true }
        deliverTransmission(to, u.id, mapOf("type" to 303, "uid" to u.id.toString()))
        mine.size
    }
    acts["type"] = { u, _ -> deliverTransmission(appAccount(), u.id, mapOf("type" to 305, "uid" to u.id.toString())); null }
    acts["recall"] = { u, _ ->
        val to = appAccount()
        val last = chat.between(u.id.toString(), to.toString()).lastOrNull { it["sendUserId"] == u.id.toString() }
            ?: throw BackendServer.Failure(404, "nothing to recall")
        last["type"] = 999
        deliverTransmission(to, u.id, mapOf("type" to 304, "uid" to u.id.toString(), "serverMessageId" to last["id"]))
        last["id"]
    }
}
