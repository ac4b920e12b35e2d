// The backend stand-in's 1-to-1 video calls: rooms, the invitation's end, the media token with the paid rest
// time, the chat's end with its income, the call's record in the two users' chat, the call history, call events and crash
// reports; and the acts of the seeded users on the other end of a call (`as:USER_ID:call|answer|refuse|hangup`).
package standin

import com.google.gson.Gson
import io.agora.rtc.ChannelDirectory
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/** One call between two accounts, from the room's creation to its end; the history is made of these. [onEnd] hears of its end. */
class CallRoom(val number: String, val callerId: Long, val calleeId: Long, val recordId: String, val created: Long = System.currentTimeMillis(),
               private val onEnd: (CallRoom) -> Unit = {}) {
    /** calling, connected, cancelled, refused, missed or finished (after a connected chat). */
    @Volatile var status = "calling"
        set(value) { field = value; if (ended) onEnd(this) }
    var dialogOpened = false
    var statusCode = 0
    var acceptedAt = 0L
    var durationSeconds = 0L
    var income = 0L
    /** The face statistics the app sent at the call's end (chat/recognitionUpload): frames with and without a face. */
    var faceShown = 0L
    var faceHidden = 0L
    /** The call's record in the chat (a message of type 20), once it ended. */
    var record: Map<String, Any?>? = null
    val ended get() = status != "calling" && status != "connected"
}

/** Per-server call state: the rooms by number, the coins each user can pay, the events and crash reports sent. */
class CallBook {
    val rooms = ConcurrentHashMap<String, CallRoom>()
    val coins = ConcurrentHashMap<Long, Long>()
    val chatEvents: MutableList<Map<String, String>> = Collections.synchronizedList(ArrayList())
    /** The media reports (user/chatMediaInfoUpload: type 70 pings, 50 frame rates, 80 candidate pairs) by account. */
    val mediaInfo = ConcurrentHashMap<Long, MutableList<Map<String, String>>>()
    val crashes: MutableList<String> = Collections.synchronizedList(ArrayList())
    /** The accounts in each room's IM channel. */
    val imChannels = ConcurrentHashMap<String, MutableSet<Long>>()
}

private val books = Collections.synchronizedMap(WeakHashMap<BackendServer, CallBook>())

val BackendServer.calls: CallBook get() = books.getOrPut(this) { CallBook() }

/** Coins a minute that a call with an anchor costs the other user; the anchor earns them as points. */
const val CALL_PRICE_PER_MINUTE = 60L

/** Coins a seeded user holds until told otherwise: ten minutes of calling. */
const val SEEDED_COINS = 600L

internal fun BackendServer.installCallRoutes() {
    installCallActs()
    route("chat/create1V1Room") { c ->
        val caller = signedIn(c)
        val callee = accounts[c.field("calledUserId").toLongOrNull()] ?: throw BackendServer.Failure(404, "no such user")
        val room = openCallRoom(caller, callee)
        mapOf("roomType" to "default", "calledUser" to callUserDetail(callee, caller), "roomNumber" to room.number, "chatRecordId" to room.recordId)
    }
    route("chat/dialogOpen") { c -> roomOf(c).dialogOpened = true; null }
    route("chat/acceptCall") { c ->
        val room = roomOf(c)
        if (room.ended) throw BackendServer.Failure(410, "call ended")
        connectCall(room, room.callerId)
        mapOf("dialingUser" to callUserDetail(accounts.getValue(room.callerId), signedIn(c)), "chatRecordId" to room.recordId)
    }
    route("chat/finishCall") { c ->
        val room = roomOf(c)
        if (room.status == "calling") {
            val code = c.fields["statusCode"].orEmpty().toIntOrNull() ?: 0
            room.statusCode = code
            room.status = when {
                code == 130 || code == 120 -> "missed"
                (c.field("action") == "active") == (signedIn(c).id == room.callerId) -> "cancelled"
                else -> "refused"
            }
        }
        mapOf("message" to room.record?.takeIf { signedIn(c).id == room.callerId })
    }
    route("chat/getMediaToken") { c ->
        val me = signedIn(c)
        val room = roomOf(c)
        if (room.status != "connected") throw BackendServer.Failure(410, "call not connected")
        mapOf("token" to "agora-${room.number}-${me.id}", "mostDuration" to callRestSeconds(room),
            "config" to mapOf("checkFace" to me.checkFace, "isCheckPorn" to true,
                "needMessageFilter" to true, "finishChatWhenDisconnect" to true, "enableMuteAudio" to true))
    }
    route("chat/finishChat") { c ->
        val me = signedIn(c)
        val room = roomOf(c)
        if (room.status == "connected") endCallChat(room, me.isAgentUser && c.field("action") == "active")
        val other = accounts.getValue(if (me.id == room.callerId) room.calleeId else room.callerId)
        room.leaveMedia(other.id)
        mapOf("detail" to callUserDetail(other, me), "chatRecordId" to room.recordId, "action" to c.field("action"),
            "duration" to room.durationSeconds.toString(), "isCreator" to (me.id == room.callerId),
            "coinIncome" to "0", "pointIncome" to (if (me.isAgentUser) room.income else 0L).toString(),
            "message" to room.record?.takeIf { me.id == room.callerId })
    }
    route("chat/historyList") { c ->
        val me = signedIn(c)
        val size = c.field("pageSize").toInt()
        val page = c.field("pageNumber").toInt()
        val mine = calls.rooms.values.filter { me.id == it.callerId || me.id == it.calleeId }.sortedByDescending { it.created }
        mapOf("historyPage" to mapOf("totalRow" to mine.size, "list" to mine.drop((page - 1).coerceAtLeast(0) * size).take(size).map { r ->
            val outgoing = r.callerId == me.id
            mapOf("recordId" to r.recordId, "createdTime" to r.created, "durationSeconds" to r.durationSeconds.toString(),
                "chatType" to (if (outgoing) "outgoing" else "incoming"),
                "status" to (if (r.status == "finished") "connected" else r.status), "isDialogOpened" to r.dialogOpened,
                "statusCode" to r.statusCode, "chatRoomType" to 10,
                "targetUser" to callUserDetail(accounts.getValue(if (outgoing) r.calleeId else r.callerId), me))
        }))
    }
    route("chat/uploadChatEvent") { c -> calls.chatEvents.add(c.fields - "_ts" - "_sign"); null }
    route("user/chatMediaInfoUpload") { c ->
        calls.mediaInfo.getOrPut(signedIn(c).id) { Collections.synchronizedList(ArrayList()) }.add(c.fields - "_ts" - "_sign"); null
    }
    route("chat/checkCrash") { c -> calls.crashes.add(c.field("roomNumber") + " " + c.field("isCrash")); null }
    route("chat/violationUpload") { c -> roomOf(c); mapOf("pornType" to 0) }
    // In-call text: contact details (five or more digits in a row) are masked before the text is sent on.
    route("message/filter") { c -> mapOf("content" to c.field("content").replace(Regex("\\d{5,}")) { "*".repeat(it.value.length) }) }
}

/** The face statistics of a call's end (chat/recognitionUpload, a path the match routes share), kept on its room. */
internal fun BackendServer.keepCallFaceStats(c: BackendServer.Call) {
    val room = roomOf(c)
    room.faceShown = c.field("faceShowedCount").toLong(); room.faceHidden = c.field("faceHiddenCount").toLong()
}

/** The seconds the paying side (the one who is not an anchor) can still afford for [room]; a free chat has no limit. */
fun BackendServer.callRestSeconds(room: CallRoom): Long {
    val payer = payerOf(room)?.takeUnless { isFree(room) } ?: return 3600L
    return (calls.coins[payer] ?: SEEDED_COINS) * 60 / CALL_PRICE_PER_MINUTE
}

private fun BackendServer.payerOf(room: CallRoom): Long? =
    listOf(room.callerId, room.calleeId).firstOrNull { accounts[it]?.isAgentUser != true }

/** Whether the anchor lets the paying side chat free (friend/free): the call costs and earns nothing. */
private fun BackendServer.isFree(room: CallRoom) =
    payerOf(room)?.let { letsChatFree(room.callerId + room.calleeId - it, it) } == true

/** Ends a connected chat: its duration (capped at what the payer could afford), the coins paid and earned. When the anchor
 *  ends it, the seconds past the last full minute are not counted if under 50 (as PrivateChatResultActivity tells); a free
 *  chat earns nothing. */
fun BackendServer.endCallChat(room: CallRoom, byAnchor: Boolean = false) {
    val seconds = ((System.currentTimeMillis() - room.acceptedAt) / 1000).coerceAtMost(callRestSeconds(room))
    room.durationSeconds = seconds
    room.income = if (isFree(room)) 0L else (if (byAnchor && seconds % 60 < 50) seconds - seconds % 60 else seconds) * CALL_PRICE_PER_MINUTE / 60
    payerOf(room)?.let { payer -> calls.coins[payer] = (calls.coins[payer] ?: SEEDED_COINS) - room.income }
    room.status = "finished"
    payerOf(room)?.let { payer -> income.recordCall(room.callerId + room.calleeId - payer, payer, seconds.toInt(), room.income.toInt(), room.acceptedAt) }
}

/** An anchor's calls before the app starts (seed.json's "calls": with whom, how many seconds, how many days ago): finished
 *  calls from that user, in the history and the income ledger as a call's end puts them. */
internal fun BackendServer.seedCalls(anchor: BackendServer.Account, seeded: List<Map<String, Any?>>) {
    for (call in seeded) {
        val userId = (call["with"] as Double).toLong()
        val seconds = (call["seconds"] as Double).toLong()
        val start = System.currentTimeMillis() - (call["daysAgo"] as Double? ?: 0.0).toLong() * 86_400_000L
        val room = CallRoom("${userId}_${anchor.id}_$start", userId, anchor.id, "cr${calls.rooms.size + 1}", start)
        room.acceptedAt = start; room.durationSeconds = seconds; room.income = seconds * CALL_PRICE_PER_MINUTE / 60
        room.status = "finished"
        calls.rooms[room.number] = room
        income.recordCall(anchor.id, userId, seconds.toInt(), room.income.toInt(), start)
    }
}

fun BackendServer.openCallRoom(caller: BackendServer.Account, callee: BackendServer.Account): CallRoom {
    val room = CallRoom("${caller.id}_${callee.id}_${System.currentTimeMillis()}", caller.id, callee.id, "cr${calls.rooms.size + 1}",
        onEnd = { sendCallRecord(it) })
    calls.rooms[room.number] = room
    return room
}

/** The ended call's record in its two users' chat: a message of type 20 (the app's ChatStatus) from the caller, kept with the
 *  text chat's messages; as with a text, the called user gets it over IM and the caller in the answer to its end (finishCall,
 *  finishChat). Who ended it: the caller when cancelled, the called user when refused or missed (statusCode 130: not
 *  answered), no one after a connected chat (the app then shows its duration). */
private fun BackendServer.sendCallRecord(room: CallRoom) {
    val finishedBy = when (room.status) { "cancelled" -> room.callerId; "finished" -> null; else -> room.calleeId }
    room.record = sendChatMessage(accounts.getValue(room.callerId), room.calleeId, 20, Gson().toJson(mapOf("dialingUserId" to room.callerId.toString(),
        "calledUserId" to room.calleeId.toString(), "finishCallUserId" to finishedBy?.toString(), "statusCode" to room.statusCode.toString(),
        "duration" to room.durationSeconds.toString(), "roomNumber" to room.number)))
}

private fun BackendServer.roomOf(c: BackendServer.Call) =
    calls.rooms[c.field("roomNumber")]?.takeIf { signedIn(c).id == it.callerId || signedIn(c).id == it.calleeId }
        ?: throw BackendServer.Failure(404, "no such room")

/** [user] as [viewer] sees them in a call: free to call, who pays (the side that is no anchor), and free chat between them. */
fun BackendServer.callUserDetail(user: BackendServer.Account, viewer: BackendServer.Account?): Map<String, Any?> = mapOf(
    "userId" to user.id.toString(), "username" to user.username, "avatar" to user.avatar, "gender" to user.gender,
    "countryName" to user.country, "isAgentUser" to user.isAgentUser, "availableStatus" to status(user), "onlineStatus" to online(user), "isCanBeCalled" to true,
    "chatGoodCount" to "0", "osType" to user.osType) + freeChatBetween(user.id, viewer?.id ?: 0L)

/** A seeded user's device in a call: joins and leaves the room's media channel as that user. */
fun CallRoom.joinMedia(userId: Long) = ChannelDirectory.join(number, userId.toInt())

fun CallRoom.leaveMedia(userId: Long) = ChannelDirectory.leave(number, userId.toInt())
