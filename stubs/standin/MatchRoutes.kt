// Stands for the backend's random-match paths (part of the backend stand-in): the match workers' flags, the points bonus
// table of the recruiting page, the random matching itself (seeded users who seek a match are paired with the account
// that asks next; the room is an Agora channel their device joins, or with `soup` a mediasoup room of SoupServer, where
// the server plays their device) and the match reports, computed from the matches the stand-in saw. Acts:
// as:USER_ID:seekMatch[:soup[:kcp]] (the user waits to be matched; soup: in a mediasoup room, kcp: its signalling offered
// through the KCP port too, which the app then takes), as:USER_ID:leaveMatch (leaves
// the match room), as:USER_ID:matchSays:TYPE (a message on the match room's channel).
package standin

import com.google.gson.Gson
import io.agora.rtc.ChannelDirectory
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** One match of an account with another user: when it started, how long it lasted, how long the face showed, the points. */
class MatchLog(val id: String, val userId: Long, val start: Long) {
    @Volatile var seconds = 0L; @Volatile var faceShown = 0L; @Volatile var faceHidden = 0L; @Volatile var points = 0
    /** The share of frames with a face, in percent (100 while none were reported). */
    fun faceRate() = if (faceShown + faceHidden == 0L) 100 else (faceShown * 100 / (faceShown + faceHidden)).toInt()
}

/** A match counts toward the targets when it lasted this long (the app's TodayValidMatch default). */
const val VALID_MATCH_SECONDS = 17

/** A match handed out: the asking account, the seeded user it was paired with, the Agora channel; [log] once it counted. */
class MatchRoom(val matchId: String, val number: String, val accountId: Long, val userId: Long, val start: Long) {
    @Volatile var log: MatchLog? = null
    /** "agora" or "soup" (MatchRoomInfo's mediaType). */
    @Volatile var mediaType = "agora"
    @Volatile var ended = false
}

/** The seeded users waiting to be matched (oldest first), and the matches handed out by id. */
class Matching {
    val seeking: MutableList<Long> = Collections.synchronizedList(ArrayList())
    /** The seekers who wait for a mediasoup room. */
    val soupSeekers: MutableSet<Long> = ConcurrentHashMap.newKeySet()
    /** Of those, the seekers whose room offers the KCP port (enabledKcp). */
    val kcpSeekers: MutableSet<Long> = ConcurrentHashMap.newKeySet()
    val rooms = ConcurrentHashMap<String, MatchRoom>()
}

private val matchings = ConcurrentHashMap<BackendServer, Matching>()

val BackendServer.matching: Matching get() = matchings.getOrPut(this) { Matching() }

private val soups = ConcurrentHashMap<BackendServer, SoupServer>()

/** The mediasoup room servers (signalling, token, media), started on first use. */
val BackendServer.soup: SoupServer get() = soups.getOrPut(this) { SoupServer() }.start()

/** The match ends: the seeded user's device leaves the channel, and the log keeps the time since it started. */
private fun BackendServer.endMatch(room: MatchRoom) {
    if (room.ended) return
    room.ended = true
    room.log?.let { if (it.seconds == 0L) it.seconds = (System.currentTimeMillis() - room.start) / 1000 }
    if (room.mediaType == "soup") soup.end(room.number) else ChannelDirectory.leave(room.number, room.userId.toInt())
}

private class MatchSeed(val users: Map<Long, Map<String, Any?>>, val pointsBonus: List<Map<String, Any?>>)

private val matchSeeds = ConcurrentHashMap<BackendServer, MatchSeed>()
private val matchLogs = ConcurrentHashMap<BackendServer, ConcurrentHashMap<Long, MutableList<MatchLog>>>()

/** The matches account [id] had, oldest first. */
fun BackendServer.matchLogs(id: Long): MutableList<MatchLog> =
    matchLogs.getOrPut(this) { ConcurrentHashMap() }.getOrPut(id) { Collections.synchronizedList(ArrayList()) }

/** Enters a finished match in the account's log and in its daily task counts. */
fun BackendServer.recordMatch(accountId: Long, log: MatchLog) {
    matchLogs(accountId).add(log)
    home(accountId).matches.add(log.start to log.points)
}

/** What the login and /user/current carry: the seed makes an account a match worker. */
fun BackendServer.matchLoginFields(a: BackendServer.Account): Map<String, Any?> =
    mapOf("isMatchWorker" to (matchSeeds[this]?.users?.get(a.id)?.get("isMatchWorker") == true))

internal fun BackendServer.installMatchRoutes() {
    matchSeeds[this] = readMatchSeed(System.getProperty("vidu.backend.seed", "stubs/standin/seed.json"))
    route("getPointsBonusListByMatch") { c ->
        signedIn(c)
        mapOf("pointsBonusList" to matchSeeds[this]!!.pointsBonus.map { mapOf("type" to 0) + it })
    }
    // The half-month cycle (1st-15th, 16th-end) that holds the timestamp: one entry a day up to that day, then the totals.
    route("chat/randomMatchLogBusinessDayList") { c ->
        val logs = synchronized(matchLogs(signedIn(c).id)) { matchLogs(signedIn(c).id).toList() }
        val zone = ZoneId.systemDefault()
        val day = Instant.ofEpochMilli(c.field("timestamp").toLong()).atZone(zone).toLocalDate()
        val first = if (day.dayOfMonth <= 15) day.withDayOfMonth(1) else day.withDayOfMonth(16)
        val last = if (day.dayOfMonth <= 15) day.withDayOfMonth(15) else day.withDayOfMonth(day.lengthOfMonth())
        fun on(d: LocalDate) = logs.filter { Instant.ofEpochMilli(it.start).atZone(zone).toLocalDate() == d }
        val days = generateSequence(first) { it.plusDays(1) }.takeWhile { !it.isAfter(day) }.map { d ->
            val ms = on(d); val valid = ms.count { it.seconds >= VALID_MATCH_SECONDS }
            mapOf("currentDate" to d.toString(), "count" to ms.size.toString(), "validCount" to valid.toString(),
                "validMatchCount" to valid, "invalidMatchCount" to ms.size - valid,
                "faceRate" to (if (ms.isEmpty()) -1 else ms.sumOf { it.faceRate() } / ms.size),
                "totalSeconds" to ms.sumOf { it.seconds }.toString())
        }.toList()
        val cycle = logs.filter { Instant.ofEpochMilli(it.start).atZone(zone).toLocalDate().let { d -> !d.isBefore(first) && !d.isAfter(last) } }
        val valid = cycle.count { it.seconds >= VALID_MATCH_SECONDS }
        val earlier = logs.any { it.start < first.atStartOfDay(zone).toInstant().toEpochMilli() }
        mapOf("isHasNext" to earlier, "nextMonthTimestamp" to (first.atStartOfDay(zone).toInstant().toEpochMilli() - 1).toString(),
            "cycleList" to listOf(mapOf("dayList" to days, "totalValidCount" to cycle.size.toString(),
                "totalValidMatchCount" to valid, "totalInvalidMatchCount" to cycle.size - valid, "remark" to "$first ~ $last",
                "averageFaceRate" to (if (cycle.isEmpty()) -1 else cycle.sumOf { it.faceRate() } / cycle.size),
                "cycleEndTime" to last.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli())))
    }
    // The matches between startDate and endDate (yyyy-MM-dd, both days included; none given = all), newest first, a page at a time.
    route("chat/randomMatchLogList") { c ->
        val me = signedIn(c)
        val zone = ZoneId.systemDefault()
        val from = c.fields["startDate"]?.takeIf { it.isNotEmpty() }?.let { LocalDate.parse(it) }
        val to = c.fields["endDate"]?.takeIf { it.isNotEmpty() }?.let { LocalDate.parse(it) }
        val logs = synchronized(matchLogs(me.id)) { matchLogs(me.id).toList() }.filter {
            val d = Instant.ofEpochMilli(it.start).atZone(zone).toLocalDate()
            (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to))
        }.sortedByDescending { it.start }
        val size = c.field("pageSize").toInt(); val page = c.field("pageNumber").toInt()
        val rows = logs.drop((page - 1).coerceAtLeast(0) * size).take(size).map {
            mapOf("id" to it.id, "amount" to it.points.toString(), "direction" to 10, "createdTime" to it.start,
                "duration" to "${it.seconds}s", "type" to (if (it.seconds >= VALID_MATCH_SECONDS) "valid" else "invalid"),
                "remark" to (accounts[it.userId]?.username ?: it.userId.toString()))
        }
        mapOf("logList" to mapOf("list" to rows))
    }
    // A seeking user is paired at once; with none the answer says to wait (the app asks again when its room timeout ends).
    route("chat/startRandomMatch") { c ->
        val me = signedIn(c)
        c.fields["lastMatchId"]?.let { last -> matching.rooms[last]?.takeIf { it.accountId == me.id }?.let { endMatch(it) } }
        val id = "m" + ids.incrementAndGet()
        val userId = synchronized(matching.seeking) {
            matching.seeking.firstOrNull { !relations.isBlocked(me.id, it) && !relations.isBlocked(it, me.id) }?.also { matching.seeking.remove(it) }
        }
        if (userId == null) {
            mapOf("matchId" to id, "enabledWaitingMatch" to true)
        } else {
            val room = MatchRoom(id, "match-$id", me.id, userId, System.currentTimeMillis())
            matching.rooms[id] = room
            val match = mapOf("matchId" to id, "enabledWaitingMatch" to false, "roomNumber" to room.number,
                "matchUserId" to userId.toString(), "nsfw" to 0.8)
            if (matching.soupSeekers.remove(userId)) {
                // A mediasoup room: the signalling server, the token server (its answers sealed with this match's token), and
                // with kcp the KCP port that leads to the same signalling server.
                room.mediaType = "soup"
                val token = UUID.randomUUID().toString()
                val kcp = matching.kcpSeekers.remove(userId)
                soup.open(room.number, me.id, userId, token)
                val kcpHosts = if (kcp) mapOf("kcpHostArr" to listOf(mapOf("host" to "127.0.0.1", "port" to soup.kcpPort, "ip" to "127.0.0.1"))) else emptyMap()
                match + mapOf("mediaType" to "soup", "token" to token, "enabledKcp" to kcp,
                    "endpoint" to "127.0.0.1", "endpointIp" to "127.0.0.1",
                    "rtcSignalEndpoint" to mapOf("hostArr" to listOf(mapOf("host" to "127.0.0.1", "port" to soup.signalPort, "ip" to "127.0.0.1"))) + kcpHosts,
                    "tokenEndpointJson" to mapOf("urlArr" to listOf(mapOf("url" to soup.tokenUrl))))
            } else {
                ChannelDirectory.join(room.number, userId.toInt())
                match + mapOf("mediaType" to "agora", "token" to "agora-${room.number}-${me.id}")
            }
        }
    }
    route("chat/leaveRandomMatch") { c ->
        val me = signedIn(c)
        c.fields["matchId"]?.let { matching.rooms[it] }?.takeIf { it.accountId == me.id }?.let { endMatch(it) }
        null
    }
    // The app saw the match start: it counts from now on, in the reports and the daily tasks.
    route("chat/finishRandomMatch") { c ->
        val me = signedIn(c)
        val room = matching.rooms[c.field("matchId")]?.takeIf { it.accountId == me.id } ?: throw BackendServer.Failure(404, "no such match")
        if (room.log == null) {
            room.log = MatchLog(room.matchId, room.userId, room.start).also { recordMatch(me.id, it) }
        }
        null
    }
    // How long the face showed during the match and how long it lasted (roomNumber, chatRecordId = the match id); a call's
    // room (not a match's) keeps its face statistics.
    route("chat/recognitionUpload") { c ->
        val me = signedIn(c)
        val room = matching.rooms.values.firstOrNull { it.number == c.field("roomNumber") && it.accountId == me.id }
        if (room == null) keepCallFaceStats(c)
        room?.log?.let {
            it.faceShown = c.field("faceShowedCount").toLong(); it.faceHidden = c.field("faceHiddenCount").toLong()
            it.seconds = c.field("durationSecond").toLong()
        }
        null
    }
    route("user/todayMatchByAgent") { c ->
        val me = signedIn(c)
        val today = LocalDate.now()
        val zone = ZoneId.systemDefault()
        val count = synchronized(matchLogs(me.id)) { matchLogs(me.id).toList() }
            .count { Instant.ofEpochMilli(it.start).atZone(zone).toLocalDate() == today && it.seconds >= VALID_MATCH_SECONDS }
        mapOf("todayMatchCount" to count, "taskMinSeconds" to VALID_MATCH_SECONDS)
    }
    // The media server endpoints the app pings and the STUN/TURN settings it keeps per endpoint (none here).
    route("getRtcEndpointList") { c ->
        signedIn(c)
        mapOf("rtcEndpointList" to listOf(mapOf("endpoint" to "127.0.0.1", "endpointPort" to soup.signalPort)),
            "rtcEndpointConfigList" to listOf(mapOf("url" to "127.0.0.1")))
    }
    acts["seekMatch"] = { user, args ->
        if (args.firstOrNull() == "soup") matching.soupSeekers.add(user.id) else matching.soupSeekers.remove(user.id)
        if (args.firstOrNull() == "soup" && args.getOrNull(1) == "kcp") matching.kcpSeekers.add(user.id) else matching.kcpSeekers.remove(user.id)
        synchronized(matching.seeking) { if (user.id !in matching.seeking) matching.seeking.add(user.id) }
        mapOf("seeking" to matching.seeking.toList())
    }
    acts["leaveMatch"] = { user, _ ->
        matching.seeking.remove(user.id)
        matching.soupSeekers.remove(user.id)
        matching.kcpSeekers.remove(user.id)
        val room = matching.rooms.values.filter { it.userId == user.id && !it.ended }.maxByOrNull { it.start }
        room?.let { endMatch(it) }
        mapOf("left" to room?.matchId)
    }
    // as:USER_ID:matchSays:TYPE — the matched user's device sends a message of that type on the match room's IM channel
    // (privateModeInvitation, report, openMicrophone, closeMicrophone, remoteLikelyPornography).
    acts["matchSays"] = { user, args ->
        val room = matching.rooms.values.filter { it.userId == user.id && !it.ended }.maxByOrNull { it.start }
            ?: throw BackendServer.Failure(404, "no match")
        val body = mapOf("type" to args[0], "user" to mapOf("userId" to user.id.toString(), "username" to user.username, "avatar" to user.avatar)) +
            (if (args[0] == "report") mapOf("reportUid" to room.accountId.toString(), "reportPornography" to false) else emptyMap())
        deliver(room.accountId, user.id, 3021, Gson().toJson(mapOf("channelName" to room.number, "content" to Gson().toJson(body))))
        room.number
    }
    // as:USER_ID:match:ACCOUNT_ID:POINTS[:SECONDS] — the daily task act, with the match also entered in the reports and, its points, in the ledger.
    val taskMatch = acts["match"]
    acts["match"] = { user, args ->
        val log = MatchLog("m" + ids.incrementAndGet(), user.id, System.currentTimeMillis())
        log.points = args.getOrNull(1)?.toInt() ?: 0; log.seconds = args.getOrNull(2)?.toLong() ?: 60L
        matchLogs(args[0].toLong()).add(log)
        income.recordMatch(args[0].toLong(), log)
        taskMatch?.invoke(user, args.take(2))
    }
}

@Suppress("UNCHECKED_CAST")
private fun readMatchSeed(file: String): MatchSeed {
    val f = java.io.File(file)
    if (!f.exists()) return MatchSeed(emptyMap(), emptyList())
    val all = Gson().fromJson(f.readText(), Map::class.java)
    val users = (all["users"] as List<Map<String, Any?>>).associateBy { (it["id"] as Double).toLong() }
    return MatchSeed(users, all["matchPointsBonus"] as List<Map<String, Any?>>? ?: emptyList())
}
