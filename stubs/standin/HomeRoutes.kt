// Stands for the backend's home, search, profile, work-mode, language and daily-task paths (part of the backend stand-in).
package standin

import com.google.gson.Gson
import java.time.LocalDate
import java.time.Period
import java.time.ZoneId
import java.util.concurrent.ConcurrentHashMap

/** What an account chose and did, kept beside [BackendServer.Account]: its work mode, spoken languages and matches. */
class HomeState {
    var workType = 20; var backgroundOnline = true; var start = "09:00"; var end = "18:00"
    var languages: List<String> = emptyList()
    /** Matches the account had: (epoch millis, points earned). */
    val matches: MutableList<Pair<Long, Int>> = java.util.Collections.synchronizedList(ArrayList())
}

/** Seed fields that only these paths read: per user (serial, status, biography, albums, cn) and the language list. */
private class HomeSeed(val users: Map<Long, Map<String, Any?>>, val languages: List<Map<String, Any?>>)

private val homeStates = ConcurrentHashMap<BackendServer, ConcurrentHashMap<Long, HomeState>>()
private val homeSeeds = ConcurrentHashMap<BackendServer, HomeSeed>()

fun BackendServer.home(id: Long): HomeState = homeStates.getOrPut(this) { ConcurrentHashMap() }.getOrPut(id) { HomeState() }

private fun BackendServer.seedOf(id: Long): Map<String, Any?> = homeSeeds[this]?.users?.get(id).orEmpty()

/** Daily match and point targets (three levels each) and the half-month ones; the task page draws progress against them. */
private val DAILY_MATCH_LEVELS = intArrayOf(5, 10, 20)
private val DAILY_POINT_LEVELS = intArrayOf(100, 300, 600)
private val HALF_MONTH_MATCH_LEVELS = intArrayOf(50, 120, 250)
private val HALF_MONTH_POINT_LEVELS = intArrayOf(1000, 3000, 6000)

internal fun BackendServer.installHomeRoutes() {
    homeSeeds[this] = readHomeSeed(System.getProperty("vidu.backend.seed", "stubs/standin/seed.json"))
    route("chatIndexTypeList") { c ->
        signedIn(c)
        val countries = countries()
        val country = listOf(filter("All", 0, 10)) + countries.mapIndexed { i, code -> filter(countryName(code), i + 1, 10) }
        val status = listOf(filter("All", 0, 20), filter("Online", 1, 20))
        mapOf("indexTypeList" to listOf(mapOf("title" to c.field("indexType"), "filterList" to listOf(
            mapOf("title" to "Country", "type" to 10, "indexChildList" to country),
            mapOf("title" to "Status", "type" to 20, "indexChildList" to status)))))
    }
    route("get1V1List") { c ->
        val me = signedIn(c)
        val chosen = c.fields["filterValues"].orEmpty().let { if (it.isBlank()) emptyList<Any?>() else Gson().fromJson(it, List::class.java) }
            .map { it as Map<*, *> }.associate { (it["type"] as Double).toInt() to (it["value"] as Double).toInt() }
        val countries = countries()
        val users = browsable(me).filter { a ->
            (c.field("indexType") != "cn" || seedOf(a.id)["cn"] == true) &&
                (chosen[10] ?: 0).let { it == 0 || countries.getOrNull(it - 1) == a.country } &&
                (chosen[20] ?: 0).let { it == 0 || online(a) }
        }.sortedWith(compareByDescending<BackendServer.Account> { online(it) }.thenBy { it.id })
        mapOf("userPage" to mapOf("list" to page(c, users).map { row(it) }))
    }
    route("search") { c ->
        val me = signedIn(c)
        val word = c.field("keyword").trim()
        val found = browsable(me).filter { it.username.contains(word, ignoreCase = true) || serial(it) == word }
        mapOf("userPage" to mapOf("list" to page(c, found).map { row(it) }))
    }
    route("user/profile") { c ->
        val me = signedIn(c)
        val a = accounts[c.field("id").toLongOrNull()] ?: throw BackendServer.Failure(404, "no such user")
        if (a.id != me.id) relations.visit(me.id, a.id)
        val blocked = relations.isBlocked(me.id, a.id) || relations.isBlocked(a.id, me.id)
        mapOf("record" to row(a) + mapOf("isAgentUser" to a.isAgentUser, "imOnlineStatus" to if (online(a)) 10 else 20,
            "isCanBeCalled" to (a.id != me.id && online(a) && !blocked), "albumList" to albums(a), "giftList" to giftsOf(a),
            "userTagList" to emptyList<Any>(), "interestTagList" to emptyList<Any>(),
            "following" to relations.isFollowing(me.id, a.id), "isFriend" to relations.areFriends(me.id, a.id),
            "isBlockToTarget" to relations.isBlocked(me.id, a.id), "followingCount" to relations.followingOf(a.id).size.toString(),
            "followedCount" to relations.fansOf(a.id).size.toString(), "visitorCount" to relations.visitorsOf(a.id).size.toString(),
            // The user's own clock, its work window (type 10 = online in a daily window), and no call totals kept here yet.
            "userLocalDate" to java.time.ZonedDateTime.now(zoneOf(a.country)).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")),
            "isBackground" to (home(a.id).workType == 10), "onlineStartTime" to home(a.id).start, "onlineEndTime" to home(a.id).end,
            "connectionProbability" to "0", "grandTotal" to "0") + freeChatBetween(a.id, me.id))
    }
    // Who guards the user (the top gift sender): no gifts are kept here, so nobody yet.
    route("user/guardianInfo") { c -> accounts[c.field("userId").toLongOrNull()] ?: throw BackendServer.Failure(404, "no such user"); mapOf("guardianUser" to null) }
    route("user/albumList") { c ->
        val a = accounts[c.field("userId").toLongOrNull()] ?: throw BackendServer.Failure(404, "no such user")
        mapOf("albumPage" to mapOf("list" to page(c, albums(a))))
    }
    // The spoken languages: the first entry of the list is a heading that the app drops.
    route("user/firstSetLang") { c ->
        val h = home(signedIn(c).id)
        mapOf("langList" to if (h.languages.isNotEmpty()) emptyList() else languages(h))
    }
    route("user/langList") { c -> mapOf("langList" to languages(home(signedIn(c).id))) }
    route("user/langUpdate") { c ->
        val ids = Gson().fromJson(c.field("langIds"), List::class.java).map { it.toString() }
        val known = homeSeeds[this]?.languages.orEmpty().map { it["id"].toString() }
        if (ids.isEmpty() || ids.size > 3 || !known.containsAll(ids)) throw BackendServer.Failure(400, "one to three languages")
        home(signedIn(c).id).languages = ids
        null
    }
    route("user/workerModeInfo") { c ->
        val h = home(signedIn(c).id)
        mapOf("type" to h.workType, "isBackgroundOnline" to h.backgroundOnline, "backgroundStartTime" to h.start, "backgroundEndTime" to h.end)
    }
    // Type 20: online by hand (isBackgroundOnline); type 10: online in a daily time window.
    route("user/workerModeUpdate") { c ->
        val h = home(signedIn(c).id)
        when (c.field("type").toInt()) {
            20 -> { h.workType = 20; c.fields["isBackgroundOnline"]?.let { h.backgroundOnline = it.toBoolean() } }
            10 -> {
                val time = Regex("([01]\\d|2[0-3]):[0-5]\\d")
                val start = c.field("backgroundStartTime"); val end = c.field("backgroundEndTime")
                if (!time.matches(start) || !time.matches(end)) throw BackendServer.Failure(400, "times are HH:mm")
                h.workType = 10; h.start = start; h.end = end
            }
            else -> throw BackendServer.Failure(400, "unknown work mode")
        }
        emptyMap<String, Any>()
    }
    route("user/agentUserTaskReport") { c -> taskReport(home(signedIn(c).id), System.currentTimeMillis()) }
    // as:USER_ID:match:ACCOUNT_ID:POINTS — the user had a match with the account, which earned the points.
    acts["match"] = { user, args ->
        val h = home(args[0].toLong())
        h.matches.add(System.currentTimeMillis() to (args.getOrNull(1)?.toInt() ?: 0))
        mapOf("with" to user.id, "matches" to h.matches.size)
    }
}

/** Today's and this half month's (1st-15th, 16th-end) matches and points against their levels, and when today ends. */
private fun taskReport(h: HomeState, now: Long): Map<String, Any?> {
    val zone = ZoneId.systemDefault()
    val today = java.time.Instant.ofEpochMilli(now).atZone(zone).toLocalDate()
    val halfStart = if (today.dayOfMonth <= 15) today.withDayOfMonth(1) else today.withDayOfMonth(16)
    fun since(day: LocalDate) = synchronized(h.matches) { h.matches.filter { it.first >= day.atStartOfDay(zone).toInstant().toEpochMilli() } }
    val day = since(today); val half = since(halfStart)
    return mapOf("currentDayMatchCount" to day.size, "currentDayPoint" to day.sumOf { it.second },
        "halfMonthMatchCount" to half.size, "halfMonthPoint" to half.sumOf { it.second },
        "dailyMatchLevelCountArray" to DAILY_MATCH_LEVELS, "dailyPointLevelCountArray" to DAILY_POINT_LEVELS,
        "halfMonthMatchLevelCountArray" to HALF_MONTH_MATCH_LEVELS, "halfMonthPointLevelCountArray" to HALF_MONTH_POINT_LEVELS,
        "nextTimestamp" to today.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli())
}

/** What the account's login and /user/current carry for the main screen: random match is on unless the seed turns it off. */
fun BackendServer.homeLoginFields(a: BackendServer.Account): Map<String, Any?> =
    mapOf("enableRandomMatch" to (seedOf(a.id)["enableRandomMatch"] != false))

/** The users an account can browse and find: ordinary users, not itself, not anchors or support, none it blocked. */
private fun BackendServer.browsable(me: BackendServer.Account) =
    accounts.values.filter { it.id != me.id && !it.isAgentUser && seedOf(it.id)["support"] != true && !relations.isBlocked(me.id, it.id) }

/** The gifts on a profile, one entry per gift with its count: those a user sent, or those an anchor accepted. */
private fun BackendServer.giftsOf(a: BackendServer.Account) = synchronized(income.orders) {
    income.orders.filter { if (a.isAgentUser) it.to == a.id && it.accepted else it.from == a.id }
}.groupBy { it.gift["id"] }.map { (_, orders) -> orders[0].gift + ("count" to orders.sumOf { it.count }) }

private fun BackendServer.countries() = accounts.values.map { it.country }.filter { it.isNotEmpty() }.distinct().sorted()

private val ZONES = mapOf("CO" to "America/Bogota", "EG" to "Africa/Cairo", "BR" to "America/Sao_Paulo", "IN" to "Asia/Kolkata")

private fun zoneOf(country: String): ZoneId = ZoneId.of(ZONES[country] ?: "UTC")

private fun countryName(code: String) = java.util.Locale("", code).getDisplayCountry(java.util.Locale.ENGLISH)

private fun filter(name: String, value: Int, type: Int) = mapOf("name" to name, "value" to value, "type" to type)

/** One status per user, the seed's (10 free, 20 busy, 30 offline): every answer reads its availableStatus and onlineStatus here. */
internal fun BackendServer.online(a: BackendServer.Account) = status(a) != 30

internal fun BackendServer.status(a: BackendServer.Account) = (seedOf(a.id)["status"] as Double?)?.toInt() ?: 10

private fun BackendServer.serial(a: BackendServer.Account) = seedOf(a.id)["serial"] as String? ?: "S${a.id}"

private fun <T> page(c: BackendServer.Call, list: List<T>): List<T> {
    val size = c.fields["pageSize"]?.toIntOrNull() ?: 20
    val number = c.fields["pageNumber"]?.toIntOrNull() ?: 1
    return list.drop((number - 1) * size).take(size)
}

/** The flag of the account's country (seed.json's country code): a placeholder picture beside the seed, files/flags/ISO.png. */
internal fun BackendServer.flagOf(a: BackendServer.Account) = if (a.country.isEmpty()) "" else seededFile("flags/${a.country.lowercase()}.png")

/** A user as the lists and the profile show it (BaseUserInfo's fields). */
private fun BackendServer.row(a: BackendServer.Account): Map<String, Any?> {
    val age = runCatching { Period.between(LocalDate.parse(a.birthday), LocalDate.now()).years.toString() }.getOrNull()
    return mapOf("userId" to a.id.toString(), "username" to a.username, "avatar" to a.avatar, "serial" to serial(a),
        "gender" to a.gender, "age" to age, "countryName" to countryName(a.country), "countryFlag" to flagOf(a),
        "availableStatus" to status(a), "onlineStatus" to online(a), "biography" to (a.media().biography.ifEmpty { null } ?: seedOf(a.id)["biography"]))
}

@Suppress("UNCHECKED_CAST")
/** The seeded photos (published, as the app's Album reads them), then those the user uploaded (MediaRoutes). */
private fun BackendServer.albums(a: BackendServer.Account): List<Map<String, Any?>> = (seedOf(a.id)["albums"] as List<String>?).orEmpty()
    .mapIndexed { i, url -> mapOf<String, Any?>("id" to i + 1, "url" to url, "status" to 20) } + a.media().albums

private fun BackendServer.languages(h: HomeState) = homeSeeds[this]?.languages.orEmpty().mapIndexed { i, l ->
    if (i == 0) l else l + ("checked" to (l["id"].toString() in h.languages))
}

@Suppress("UNCHECKED_CAST")
private fun readHomeSeed(file: String): HomeSeed {
    val f = java.io.File(file)
    if (!f.exists()) return HomeSeed(emptyMap(), emptyList())
    val seed = Gson().fromJson(f.readText(), Map::class.java)
    val users = (seed["users"] as List<Map<String, Any?>>).associateBy { (it["id"] as Double).toLong() }
    return HomeSeed(users, seed["languages"] as List<Map<String, Any?>>? ?: emptyList())
}
