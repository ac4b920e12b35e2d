// Part of the backend stand-in: an anchor's income. A ledger of what each account earned from calls and matches (points) and accepted
// gifts (coins), the gift orders other users send, the chat prices the server offers, and the paths that read them:
// today's income, the balances in the account, the coin and point logs, the day reports, call statistics and the gift
// senders and records. Every answer is computed from the ledger and the orders.
//
//   backend.income.recordCall(anchorId, userId, seconds, points, start)   a 1-to-1 call the anchor took (0 s = missed) and
//                                                                 the points it earned (by default the anchor's price per
//                                                                 started minute)
//   backend.income.sendGift(from, toId, giftId, count)            a gift order, sent to the receiver as the text chat's gift
//                                                                 message (type 30), and in a call or match room of the two
//                                                                 as the room channel's "gift" message; its diamonds reach
//                                                                 the ledger as coins when it is accepted
// Acts (as:USER_ID:VERB[:ARGS]): gift:GIFT_ID[:COUNT[:TO_USER_ID]] (to the anchor, 1, unless given).
// Server rule: a gift not accepted within [Income.acceptWindowMs] expires and earns nothing.
package standin

import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicLong
import standin.BackendServer.Account
import standin.BackendServer.Call
import standin.BackendServer.Failure

class Income(private val backend: BackendServer) {
    /** One change of an account's balance: coins or points, + (10) or - (20). */
    class Entry(val id: Long, val accountId: Long, val userId: Long, val kind: String, val coins: Int, val points: Int,
                val time: Long, val remark: String, val seconds: Int = 0)

    class GiftOrder(val id: Long, val from: Long, val to: Long, val gift: Map<String, Any?>, val count: Int, val time: Long,
                    val expires: Long) {
        var accepted = false
        var messageId: String = "gift-$id"
        val value get() = (gift["diamond"] as Double).toInt() * count
    }

    val ledger: MutableList<Entry> = Collections.synchronizedList(ArrayList())
    val orders: MutableList<GiftOrder> = Collections.synchronizedList(ArrayList())
    /** Per account: the chat price chosen (an id of [prices]). */
    val priceIds = HashMap<Long, String>()
    var acceptWindowMs = 10 * 60 * 1000L
    private val ids = AtomicLong(1)
    private val seedFile = java.io.File(System.getProperty("vidu.backend.seed", "stubs/standin/seed.json"))
    private val seed = Gson().fromJson(seedFile.takeIf { it.exists() }?.readText() ?: "{}", Map::class.java)
    @Suppress("UNCHECKED_CAST")
    private val seedGifts = seed["gifts"] as List<Map<String, Any?>>? ?: emptyList()
    /** The catalogue as answered: a picture under files/ (a seeded file, served as uploads are) at this server's address. */
    val gifts get() = seedGifts.map { g ->
        val picture = g["picUrl"] as String? ?: ""
        g + ("picUrl" to if (picture.startsWith("files/")) backend.baseUrl + picture else picture)
    }
    @Suppress("UNCHECKED_CAST")
    val prices = seed["chatPrices"] as List<Map<String, Any?>>? ?: emptyList()

    init {
        // The seeded gift pictures are files beside seed.json (files/gifts/...).
        for (picture in seedGifts.mapNotNull { (it["picUrl"] as String?)?.takeIf { p -> p.startsWith("files/") } }) {
            java.io.File(seedFile.parentFile, picture).takeIf { it.exists() }
                ?.let { uploadedFiles.putIfAbsent(picture.removePrefix("files/"), it.readBytes()) }
        }
    }

    fun coins(id: Long) = synchronized(ledger) { ledger.filter { it.accountId == id }.sumOf { it.coins } }
    fun points(id: Long) = synchronized(ledger) { ledger.filter { it.accountId == id }.sumOf { it.points } }
    fun price(id: Long) = (prices.firstOrNull { it["id"] == priceIds[id] } ?: prices.firstOrNull())?.get("price") as String? ?: "0"

    fun recordCall(anchorId: Long, userId: Long, seconds: Int, points: Int = price(anchorId).toInt() * ((seconds + 59) / 60),
                   start: Long = System.currentTimeMillis()): Entry =
        Entry(ids.getAndIncrement(), anchorId, userId, "call", 0, points, start, "call ${backend.accounts[userId]?.username}", seconds)
            .also { ledger.add(it) }

    /** A match's points, entered as a point record as a call's are. */
    fun recordMatch(accountId: Long, log: MatchLog) =
        ledger.add(Entry(ids.getAndIncrement(), accountId, log.userId, "match", 0, log.points, log.start,
            "match ${backend.accounts[log.userId]?.username}", log.seconds.toInt()))

    fun sendGift(from: Account, toId: Long, giftId: String, count: Int): GiftOrder {
        val gift = gifts.firstOrNull { it["id"] == giftId } ?: throw Failure(404, "no gift $giftId")
        val to = backend.accounts[toId] ?: throw Failure(404, "no user $toId")
        if (!to.isAgentUser) throw Failure(403, "gifts go to anchors")
        val now = System.currentTimeMillis()
        val order = GiftOrder(ids.getAndIncrement(), from.id, toId, gift, count, now, now + acceptWindowMs)
        // The gift message of the text chat (type 30) that the receiver accepts; the order takes its id.
        val message = backend.sendChatMessage(from, toId, 30, giftContent(order, from, false))
        order.messageId = message["id"] as String
        // In a call or match room of the two, the gift also reaches the room's IM channel (its animation).
        val room = backend.calls.rooms.values.filter { it.status == "connected" && setOf(it.callerId, it.calleeId) == setOf(from.id, toId) }
            .map { it.number } + backend.matching.rooms.values.filter { !it.ended && it.userId == from.id && it.accountId == toId }.map { it.number }
        room.lastOrNull()?.let { number ->
            backend.deliver(toId, from.id, 3021, Gson().toJson(mapOf("channelName" to number, "content" to Gson().toJson(mapOf(
                "type" to "gift", "userId" to from.id.toString(), "giftId" to gift["id"], "giftName" to gift["name"],
                "avatarUrl" to from.avatar, "amount" to gift["diamond"], "count" to count, "isVip" to false)))))
        }
        return order.also { orders.add(it) }
    }

    /** The gift message's content as the app reads it (GiftMessage). */
    private fun giftContent(order: GiftOrder, from: Account, accepted: Boolean): String = Gson().toJson(mapOf(
        "giftName" to order.gift["name"], "picUrl" to order.gift["picUrl"], "svgaUrl" to order.gift["svgaUrl"],
        "giftId" to order.gift["id"], "giftAmount" to order.count.toString(), "giftAccepted" to accepted,
        "giftAcceptExpiredTime" to order.expires, "toUserId" to order.to.toString(),
        "fromUser" to mapOf("userId" to from.id.toString(), "username" to from.username, "avatar" to from.avatar)))

    /** The receiver accepts in time: the gift's diamonds reach the ledger as coins. */
    fun accept(me: Long, messageId: String) {
        val order = orders.firstOrNull { it.messageId == messageId && it.to == me } ?: throw Failure(404, "no gift $messageId")
        if (order.accepted) throw Failure(409, "gift already accepted")
        if (System.currentTimeMillis() >= order.expires) throw Failure(410, "gift expired")
        order.accepted = true
        synchronized(backend.chat.messages) { backend.chat.messages.firstOrNull { it["id"] == messageId } }
            ?.let { it["content"] = giftContent(order, backend.accounts.getValue(order.from), true) }
        ledger.add(Entry(ids.getAndIncrement(), me, order.from, "gift", order.value, 0, System.currentTimeMillis(),
            "${order.gift["name"]} x${order.count}"))
    }

    private fun pending(me: Long) = synchronized(orders) {
        orders.filter { it.to == me && !it.accepted && System.currentTimeMillis() < it.expires }
    }

    private fun entries(me: Long) = synchronized(ledger) { ledger.filter { it.accountId == me } }

    /** The coin or point log of [me] for the days between the dates given ("yyyy-MM-dd", both ends in), newest first. */
    private fun log(c: Call, me: Long, points: Boolean): Map<String, Any?> {
        val from = c.fields["startDate"]?.takeIf { it.isNotEmpty() }
        val to = c.fields["endDate"]?.takeIf { it.isNotEmpty() }
        var balance = 0
        val rows = entries(me).sortedBy { it.time }.mapNotNull { e ->
            val amount = if (points) e.points else e.coins
            balance += amount
            val date = day(e.time)
            if (amount == 0 || (from != null && date < from) || (to != null && date > to)) null
            else mapOf("id" to e.id.toString(), "amount" to Math.abs(amount).toString(), "direction" to if (amount < 0) 20 else 10,
                "remark" to e.remark, "createdTime" to e.time, "currentAmount" to balance.toString(), "type" to e.kind,
                "duration" to e.seconds.toString())
        }.reversed()
        return mapOf("logList" to mapOf("list" to page(c, rows)))
    }

    /** The days of the month holding [timestamp], up to that day, newest first, each made by [row]; and where earlier months begin. */
    private fun month(me: Long, timestamp: Long, row: (String, Long, List<Entry>) -> Map<String, Any?>): Triple<List<Map<String, Any?>>, Boolean, Long> {
        val cal = Calendar.getInstance().apply { timeInMillis = timestamp; set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        val days = ArrayList<Map<String, Any?>>()
        val all = entries(me)
        while (true) {
            val start = cal.timeInMillis
            val date = day(start)
            days.add(row(date, start, all.filter { day(it.time) == date }))
            if (cal.get(Calendar.DAY_OF_MONTH) == 1) break
            cal.add(Calendar.DAY_OF_MONTH, -1)
        }
        val monthStart = cal.timeInMillis
        return Triple(days, all.any { it.time < monthStart }, monthStart - 1)
    }

    private fun callsOf(me: Long) = entries(me).filter { it.kind == "call" }

    /** The ended calls of [me] in its call history (chat/historyList) made in the time given. */
    private fun roomsOf(me: Long, since: Long, until: Long = Long.MAX_VALUE) = backend.calls.rooms.values
        .filter { (it.callerId == me || it.calleeId == me) && it.ended && it.created in since until until }

    /** The connected calls (finished after a chat) and the missed ones (declined, not answered, cancelled). */
    private fun rate(calls: List<CallRoom>): Map<String, Any?> {
        val connected = calls.count { it.status == "finished" }
        return mapOf("connectedCount" to connected.toString(), "missedCount" to (calls.size - connected).toString(),
            "connectedRate" to if (calls.isEmpty()) 0 else connected * 100 / calls.size, "avgScore" to 0f,
            "scoreCountHigh" to "0", "scoreCountLow" to "0")
    }

    fun install() {
        backend.acts["gift"] = { user, args ->
            val order = sendGift(user, args.getOrNull(2)?.toLong() ?: 1L, args.getOrElse(0) { throw Failure(400, "gift:GIFT_ID") },
                args.getOrNull(1)?.toInt() ?: 1)
            mapOf("messageId" to order.messageId, "expires" to order.expires)
        }
        backend.route("gift/list") { c -> c.field("scene"); mapOf("giftList" to gifts.map { it + ("count" to 1) }) }
        backend.route("message/giftAccepted") { c -> accept(backend.signedIn(c).id, c.field("messageId")); emptyMap<String, Any>() }
        backend.route("message/notAcceptedGiftNotice") { c ->
            val pending = pending(backend.signedIn(c).id)
            mapOf("totalNotAcceptedCount" to pending.size, "lastSendUser" to pending.lastOrNull()?.let { chatUser(it.from) })
        }
        // Senders with gifts still to accept first (on the first page), then the others, latest gift first.
        backend.route("message/gaveGiftUserList") { c ->
            val me = backend.signedIn(c).id
            val pending = pending(me).groupingBy { it.from }.eachCount()
            val senders = synchronized(orders) { orders.filter { it.to == me }.asReversed().map { it.from }.distinct() }
            val notAccepted = if ((c.fields["pageNumber"]?.toInt() ?: 1) <= 1) senders.filter { it in pending } else emptyList()
            mapOf("notAcceptedList" to notAccepted.map { sender(me, it) + ("notAcceptedCount" to pending[it]) },
                "sendUserPage" to mapOf("list" to page(c, senders.filter { it !in pending }.map { sender(me, it) })))
        }
        backend.route("gift/orderListBySendUser") { c ->
            val me = backend.signedIn(c).id
            val from = c.field("sendUserId").toLong()
            val rows = synchronized(orders) { orders.filter { it.to == me && it.from == from }.asReversed() }.map {
                mapOf("id" to it.messageId, "giftName" to it.gift["name"], "amount" to it.count, "accepted" to it.accepted,
                    "acceptExpiredTime" to it.expires, "createdTime" to it.time)
            }
            mapOf("orderPage" to mapOf("list" to page(c, rows)))
        }
        // Briefs of the users asked for (a JSON list of ids): country and online status as home lists them; diamond: what each gave the caller in gifts.
        backend.route("user/profileBriefs") { c ->
            val me = backend.signedIn(c).id
            val ids = Gson().fromJson(c.field("userIds"), List::class.java).map { it.toString().toDouble().toLong() }
            mapOf("userList" to ids.mapNotNull { backend.accounts[it] }.map { a ->
                val given = synchronized(orders) { orders.filter { it.from == a.id && it.to == me } }.sumOf { it.value }
                mapOf("userId" to a.id.toString(), "username" to a.username, "avatar" to a.avatar, "gender" to a.gender,
                    "countryName" to java.util.Locale("", a.country).getDisplayCountry(java.util.Locale.ENGLISH),
                    "diamond" to given.toString(), "countryFlag" to backend.flagOf(a), "availableStatus" to backend.status(a), "onlineStatus" to backend.online(a))
            })
        }
        backend.route("user/todayIncomeByAgent") { c ->
            val me = backend.signedIn(c).id
            val since = c.field("todayTimestamp").toLong()
            val today = entries(me).filter { it.time >= since }
            mapOf("todayIncomeConvertiblePoint" to today.sumOf { it.points }.toString(), "todayIncomeCoin" to today.sumOf { it.coins }.toString())
        }
        backend.route("pay/coinLogList") { c -> log(c, backend.signedIn(c).id, false) }
        backend.route("pay/pointLogList") { c -> log(c, backend.signedIn(c).id, true) }
        // Each day's income (the matches' points among it), with the matches the stand-in saw that day (MatchRoutes).
        backend.route("user/agentTaskReportDayList") { c ->
            val me = backend.signedIn(c).id
            val matches = synchronized(backend.matchLogs(me)) { backend.matchLogs(me).toList() }
            val (days, hasNext, next) = month(me, c.field("timestamp").toLong()) { date, start, es ->
                val ms = matches.filter { day(it.start) == date }
                mapOf("currentDate" to date, "dayStartTime" to start, "finalCoins" to es.sumOf { it.coins }.toString(),
                    "finalPoints" to es.sumOf { it.points }.toString(), "matchCount" to ms.size.toString())
            }
            mapOf("dayList" to days, "hasNext" to hasNext, "nextMonthTimestamp" to next)
        }
        backend.route("chat/log1V1BusinessDayList") { c ->
            val me = backend.signedIn(c).id
            val (days, hasNext, next) = month(me, c.field("timestamp").toLong()) { date, start, es ->
                val calls = es.filter { it.kind == "call" }
                // The day's ended calls as the call history holds them, and the face rates of those that sent face statistics.
                val rooms = roomsOf(me, start, start + DAY)
                val faces = rooms.filter { it.faceShown + it.faceHidden > 0 }.map { it.faceShown * 100 / (it.faceShown + it.faceHidden) }
                mapOf("currentDate" to date, "dayStartTime" to start, "dayEndTime" to start + DAY - 1, "violationList" to emptyList<Any>(),
                    "faceRate" to (if (faces.isEmpty()) -1 else faces.sum() / faces.size), "answerRate" to (if (rooms.isEmpty()) -1 else rate(rooms)["connectedRate"]),
                    "deductionPoints" to 0, "deductionCoins" to 0,
                    "totalCoins" to calls.sumOf { it.coins }, "totalPoints" to calls.sumOf { it.points },
                    "finalCoins" to calls.sumOf { it.coins }, "finalPoints" to calls.sumOf { it.points })
            }
            mapOf("dayList" to days, "isHasNext" to hasNext, "nextMonthTimestamp" to next)
        }
        // Each day's changes, with the balances left at its end.
        backend.route("chat/anchorPaymentList") { c ->
            val me = backend.signedIn(c).id
            val (days, hasNext, next) = month(me, c.field("timestamp").toLong()) { date, start, es ->
                val upTo = entries(me).filter { it.time < start + DAY }
                mapOf("currentDate" to date, "surplusCoins" to upTo.sumOf { it.coins }.toString(), "surplusPoints" to upTo.sumOf { it.points }.toString(),
                    "infoList" to es.map { mapOf("description" to it.remark, "coin" to it.coins, "point" to it.points) })
            }
            mapOf("dayList" to days.filter { (it["infoList"] as List<*>).isNotEmpty() }, "hasNext" to hasNext, "nextMonthTimestamp" to next)
        }
        backend.route("user/agentRateReportList") { c ->
            val me = backend.signedIn(c).id
            val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
            val all = roomsOf(me, 0)
            val connected = all.filter { it.status == "finished" }
            // The connected calls' time in all and on average, in minutes (the screen writes "min"/"mins" after them).
            val seconds = connected.sumOf { it.durationSeconds }.toInt()
            mapOf("all" to rate(all), "yesterday" to rate(roomsOf(me, today - DAY, today)), "lastWeek" to rate(roomsOf(me, today - 7 * DAY, today)),
                "total" to mapOf("count" to connected.size.toString(), "grandTotal" to minutes(seconds),
                    "averageCall" to minutes(if (connected.isEmpty()) 0 else seconds / connected.size)))
        }
        backend.route("chat/getGrandPriceList") { c ->
            backend.signedIn(c)
            mapOf("grandPriceList" to prices.map { mapOf("id" to it["id"], "price" to it["price"], "locked" to false) })
        }
        // user/profileUpdate (the chat price among other fields) is the media routes' (MediaRoutes.kt).
    }

    /** What the account shows of its income on login and /user/current. */
    fun userFields(a: Account): Map<String, Any?> =
        mapOf("coin" to coins(a.id).toString(), "convertiblePoint" to points(a.id).toString(), "grandPrice" to price(a.id),
            "chatTotalSecond" to callsOf(a.id).sumOf { it.seconds })

    private fun chatUser(id: Long): Map<String, Any?> = backend.accounts[id]!!.let {
        mapOf("userId" to it.id.toString(), "username" to it.username, "avatar" to it.avatar)
    }

    /** A gift sender as the senders list shows them: with their latest gift's chat message and their country's flag. */
    private fun sender(me: Long, id: Long): Map<String, Any?> {
        val last = synchronized(orders) { orders.lastOrNull { it.to == me && it.from == id } }
        val message = synchronized(backend.chat.messages) { backend.chat.messages.firstOrNull { it["id"] == last?.messageId } }
        return chatUser(id) + mapOf("lastMessage" to message, "countryFlag" to backend.flagOf(backend.accounts.getValue(id)))
    }

    private fun page(c: Call, rows: List<Map<String, Any?>>): List<Map<String, Any?>> {
        val number = c.fields["pageNumber"]?.toInt() ?: 1
        val size = c.fields["pageSize"]?.toInt() ?: rows.size.coerceAtLeast(1)
        return rows.drop((number - 1).coerceAtLeast(0) * size).take(size)
    }

    /** Seconds as minutes to one decimal, "1.5"; whole minutes without it, "2". */
    private fun minutes(seconds: Int) =
        java.math.BigDecimal(seconds).divide(java.math.BigDecimal(60), 1, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

    private fun day(time: Long) = SimpleDateFormat("yyyy-MM-dd").format(Date(time))

    companion object {
        const val DAY = 24 * 60 * 60 * 1000L
    }
}

private val incomes = Collections.synchronizedMap(WeakHashMap<BackendServer, Income>())

val BackendServer.income: Income get() = incomes.getOrPut(this) { Income(this) }

internal fun BackendServer.installIncomeRoutes() = income.install()
