// The backend stand-in's settings and support paths: reminders, feedback, reports of users and chats, the operator's
// request for an account's logs, and the releases of the app the operator publishes.
package standin

import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/** Per-server settings and support state: each account's reminder, and the feedback received. */
class SystemBook {
    /** Account id to (on, every N hours). */
    val reminders = ConcurrentHashMap<Long, Pair<Boolean, Int>>()
    val feedback: MutableList<Map<String, String>> = Collections.synchronizedList(ArrayList())
    /** The reports received: reporter, target, type (10 call, 20 match, 30 friend, 40 profile), index, room, content. */
    val reports: MutableList<Map<String, String>> = Collections.synchronizedList(ArrayList())
    /** The report reasons of seed.json: index, title, and the report types each is offered for. */
    @Suppress("UNCHECKED_CAST")
    val reasons = com.google.gson.Gson().fromJson(java.io.File(System.getProperty("vidu.backend.seed", "stubs/standin/seed.json"))
        .takeIf { it.exists() }?.readText() ?: "{}", Map::class.java)["reportReasons"] as List<Map<String, Any?>>? ?: emptyList()
}

private val books = Collections.synchronizedMap(WeakHashMap<BackendServer, SystemBook>())

val BackendServer.systemBook: SystemBook get() = books.getOrPut(this) { SystemBook() }

internal fun BackendServer.installSystemRoutes() {
    route("user/reminder") { c ->
        val frequency = c.field("frequency").toInt()
        if (frequency !in listOf(0, 2, 6, 12)) throw BackendServer.Failure(400, "frequency must be 0, 2, 6 or 12")
        systemBook.reminders[signedIn(c).id] = c.field("isReminder").toBoolean() to frequency
        null
    }
    route("feedback") { c ->
        val account = signedIn(c)
        val content = c.field("content")
        if (content.isBlank()) throw BackendServer.Failure(400, "empty feedback")
        systemBook.feedback.add(mapOf("userId" to account.id.toString(), "email" to c.field("email"), "content" to content))
        null
    }
    // The reasons offered for a type of report; a report must name one of them.
    route("reportingList") { c ->
        val type = c.field("type").toInt()
        mapOf("reportingList" to reasonsFor(type).map { mapOf("index" to it["index"], "title" to it["title"]) })
    }
    route("report") { c -> fileReport(c, c.field("type").toInt(), ""); null }
    // A report from a call: the reporter must have been in the room with the reported user.
    route("chat/report") { c ->
        val me = signedIn(c).id
        val room = calls.rooms[c.field("roomNumber")] ?: throw BackendServer.Failure(404, "no such room")
        val target = c.field("targetUserId").toLong()
        if (setOf(room.callerId, room.calleeId) != setOf(me, target)) throw BackendServer.Failure(400, "not in that room together")
        fileReport(c, 10, room.number)
        null
    }
    // as:5017:askLogs[:ACCOUNT_ID[:agora]] — the operator asks the account (1 by default) for its logs: over IM at once,
    // and in the answers to /user/notifyFront until the logs arrive.
    acts["askLogs"] = { operator, args ->
        val target = accounts[args.getOrNull(0)?.toLong() ?: 1L] ?: throw BackendServer.Failure(404, "no user")
        target.uploadLogTask = true
        deliverTransmission(target.id, operator.id, mapOf("type" to "upload_log", "uploadAgoraLog" to (args.getOrNull(1) == "agora")))
        mapOf("asked" to target.id)
    }
    // as:5017:release:VERSION_CODE[:force|normal[:NOTES]] — the operator publishes a release of the app (forced or not),
    // which the update check then answers: downloaded by the app from here (updateType 10), after the user accepts it.
    acts["release"] = { _, args ->
        val version = args.getOrNull(0)?.toIntOrNull() ?: throw BackendServer.Failure(400, "release:VERSION_CODE[:force|normal[:NOTES]]")
        val path = "releases/vidu-$version.apk"
        uploadedFiles[path] = releasePackage(version)
        release = mapOf("versionCode" to version, "forceUpdate" to (args.getOrNull(1) == "force"), "updateType" to 10,
            "url" to baseUrl + "files/" + path, "autoDownload" to false, "updateMessage" to args.drop(2).joinToString(":"))
        release
    }
}

/** The reminder kept for the account, as login and user/current answer it (off, frequency 0, until set). */
internal fun BackendServer.reminderFields(a: BackendServer.Account): Map<String, Any?> =
    (systemBook.reminders[a.id] ?: (false to 0)).let { (on, hours) -> mapOf("isReminder" to on, "reminderFrequency" to hours) }

/** A release's package as served: a stand-in file (not an app), 64 KB, that names the version on its first line. */
private fun releasePackage(version: Int) = "vidu release $version\n".toByteArray().copyOf(64 * 1024)

private fun BackendServer.reasonsFor(type: Int) =
    systemBook.reasons.filter { r -> (r["types"] as List<*>).any { (it as Number).toInt() == type } }

private fun BackendServer.fileReport(c: BackendServer.Call, type: Int, room: String) {
    val me = signedIn(c)
    val target = c.field("targetUserId")
    if (accounts[target.toLongOrNull()] == null) throw BackendServer.Failure(404, "no user $target")
    if (target == me.id.toString()) throw BackendServer.Failure(400, "cannot report yourself")
    val index = c.field("index")
    if (reasonsFor(type).none { it["index"] == index }) throw BackendServer.Failure(400, "no reason $index for type $type")
    systemBook.reports.add(mapOf("reporter" to me.id.toString(), "target" to target, "type" to type.toString(),
        "index" to index, "room" to room, "content" to (c.fields["content"] ?: "")))
}
