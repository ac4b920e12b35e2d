// Stands for the app's backend: uploads, the own profile under review, albums, profile videos,
// match clips and star authentication; part of the BackendServer stand-in.
package standin

import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** What an account has put on the service, beside its BackendServer.Account fields. */
class MediaAccount {
    var biography = ""; var videoUrl = ""
    val albums = ArrayList<MutableMap<String, Any?>>()
    val videos = ArrayList<MutableMap<String, Any?>>()
    val clips = ArrayList<MutableMap<String, Any?>>()
    /** The profile change sent for review (null = none); the operator approves it with the act `approveProfile`. */
    var review: Map<String, String>? = null
    /** The star application: none yet (null), or its state ("pending" until the operator reviews it) and face image. */
    var starStatus: String? = null; var faceImgUrl: String? = null
}

private val mediaIds = AtomicInteger(100)
/** The files uploaded, by path under files/ (what the answered URLs point at). */
val uploadedFiles = ConcurrentHashMap<String, ByteArray>()
private val accountsMedia = ConcurrentHashMap<Long, MediaAccount>()
/** The file part and the server address of the multipart request the current thread serves. */
private val uploadPart = ThreadLocal<Pair<ByteArray, String>?>()

fun BackendServer.Account.media(): MediaAccount = accountsMedia.getOrPut(id) { MediaAccount() }

/**
 * A multipart body's fields as the app signs them (RequestSigner: each part by the text after `form-data; name=`,
 * quotes dropped, the file part too, as UTF-8 text); the file's bytes are kept for the upload route. Null when the
 * body is not multipart.
 */
internal fun multipartFields(ex: HttpExchange, raw: ByteArray): Map<String, String>? {
    val type = ex.requestHeaders.getFirst("Content-Type") ?: return null
    if (!type.startsWith("multipart/")) return null
    val boundary = ("--" + type.substringAfter("boundary=").trim('"')).toByteArray(Charsets.ISO_8859_1)
    val text = String(raw, Charsets.ISO_8859_1)
    val fields = LinkedHashMap<String, String>()
    uploadPart.set(null)
    for (part in text.split(String(boundary, Charsets.ISO_8859_1)).drop(1)) {
        if (part.startsWith("--")) break
        val head = part.substringBefore("\r\n\r\n")
        val body = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        val disposition = head.lines().firstOrNull { it.startsWith("Content-Disposition:", true) } ?: continue
        val name = disposition.substringAfter("form-data; name=").replace("\"", "")
        fields[name] = String(body, Charsets.UTF_8)
        if (name.startsWith("file; filename=")) uploadPart.set(body to "http://" + ex.requestHeaders.getFirst("Host") + "/")
    }
    return fields
}

/** A file beside the seed (standin/files/PATH), served under files/ as uploads are: its address at this server ("" if there is none). */
fun BackendServer.seededFile(path: String): String {
    if (!keepSeededFile(path)) return ""
    return baseUrl + "files/" + path
}

private fun keepSeededFile(path: String): Boolean {
    val file = java.io.File(java.io.File(System.getProperty("vidu.backend.seed", "stubs/standin/seed.json")).absoluteFile.parentFile, "files/$path")
    if (file.exists()) uploadedFiles.putIfAbsent(path, file.readBytes())
    return file.exists()
}

/** GET files/PATH: an uploaded file, as stored; a clip's snapshot (x-oss-process=video/snapshot, as the app asks for a video's
 *  cover) is the placeholder cover beside the seed, as no frame is decoded here. */
internal fun serveUploadedFile(ex: HttpExchange, path: String) {
    val snapshot = ex.requestURI.rawQuery.orEmpty().contains("video/snapshot") && uploadedFiles.containsKey(path.removePrefix("files/"))
    val bytes = uploadedFiles[if (snapshot && keepSeededFile("media/cover.png")) "media/cover.png" else path.removePrefix("files/")]
    ex.sendResponseHeaders(if (bytes == null) 404 else 200, bytes?.size?.toLong() ?: -1)
    bytes?.let { ex.responseBody.write(it) }
}

internal fun BackendServer.installMediaRoutes() {
    // target: 10 avatar, 20 album photo, 35 profile video, 30/41/230 clips, 50 star face, other kinds of files.
    route("user/upload") { c ->
        val a = signedIn(c)
        val (bytes, base) = uploadPart.get() ?: throw BackendServer.Failure(400, "missing file")
        val path = "${a.id}/" + c.fields["fileDir"].orEmpty() + c.field("fileName")
        uploadedFiles[path] = bytes
        val url = base + "files/" + path
        // A log (target 310) ends the operator's request for the logs (SystemRoutes' askLogs).
        if (c.field("target") == "310") a.uploadLogTask = false
        when (c.field("target").toInt()) {
            20 -> mutableMapOf<String, Any?>("id" to mediaIds.incrementAndGet(), "url" to url, "status" to 10)
                .also { a.media().albums.add(it) }.let { mapOf("url" to url, "album" to it, "video" to null) }
            35 -> mutableMapOf<String, Any?>("id" to mediaIds.incrementAndGet(), "videoUrl" to url, "auditStatus" to 10, "sort" to 0)
                .also { a.media().videos.add(it) }.let { mapOf("url" to url, "video" to it) }
            else -> mapOf("url" to url, "video" to null)
        }
    }
    // The basic profile (apply form), an avatar alone, or album ids: checked (10012 nickname taken, 10002 under 18
    // or no date, 10013 contact numbers in the biography), then stored on the account as sent.
    route("user/profileUpdate") { c ->
        val a = signedIn(c)
        // The chat price (anchor settings) must be one the server offers.
        c.fields["priceId"]?.let { id ->
            if (income.prices.none { it["id"] == id }) throw BackendServer.Failure(400, "no such price")
            income.priceIds[a.id] = id
        }
        checkProfile(a, c)
        c.fields["username"]?.let { a.username = it }
        c.fields["avatar"]?.let { a.avatar = it }
        c.fields["birthday"]?.let { a.birthday = it }
        c.fields["biography"]?.let { a.media().biography = it }
        c.fields["videoUrl"]?.let { a.media().videoUrl = it }
        mapOf("userId" to a.id)
    }
    route("user/videoUpdateByAgent") { c ->
        val m = signedIn(c).media()
        @Suppress("UNCHECKED_CAST")
        val sent = gsonList(c.field("videoInfos"))
        for (v in sent) {
            val id = (v["id"] as Number?)?.toInt() ?: 0
            m.videos.removeAll { it["id"] == id }
            m.videos.add(mutableMapOf("id" to id, "videoUrl" to v["videoUrl"], "auditStatus" to 10, "sort" to ((v["sort"] as Number?)?.toInt() ?: 0)))
        }
        mapOf("count" to m.videos.size)
    }
    // user/albumList is the home routes' (HomeRoutes.kt): seeded photos, then these uploads.
    // The own profile's change goes to review: checked as user/profileUpdate checks it, then kept until the operator
    // approves it (act approveProfile) or the user takes it back (profileUpdateCancel).
    route("user/profileUpdateConfirm") { c ->
        val a = signedIn(c)
        checkProfile(a, c)
        a.media().review = c.fields
        mapOf("userId" to a.id)
    }
    route("user/profileUpdateStatus") { c ->
        val a = signedIn(c)
        val r = a.media().review
        mapOf("status" to if (r == null) 20 else 10, "profileJson" to mapOf(
            "displayName" to r?.get("username")?.ifEmpty { null }, "avatar" to r?.get("avatar")?.ifEmpty { null },
            "biography" to r?.get("biography")?.ifEmpty { null },
            "videoList" to r?.get("videoInfos")?.let { gsonList(it) }))
    }
    route("user/profileUpdateCancel") { c -> signedIn(c).media().review = null; mapOf("status" to 20) }
    // Only albums not yet published (uploaded, waiting for the profile's review) are deleted here.
    route("user/deleteAlbum") { c ->
        val m = signedIn(c).media()
        val ids = idList(c.field("albumIds"))
        m.albums.removeAll { (it["id"] as Int) in ids && it["status"] == 10 }
        mapOf("albumIds" to ids)
    }
    route("user/videoListByAgent") { c -> mapOf("videoList" to signedIn(c).media().videos.sortedBy { it["sort"] as Int }) }
    route("user/deleteVideo") { c ->
        val ids = idList(c.field("videoIds"))
        signedIn(c).media().videos.removeAll { (it["id"] as Int) in ids }
        mapOf("videoIds" to ids)
    }
    // Match clips (selfie videos): a recording room of the account's own, the three slots (sort 1..3) and their
    // update; a clip sent is under review (10). The list is finished once all three slots hold a clip.
    route("chat/getRecordingMediaToken") { c ->
        val a = signedIn(c)
        mapOf("roomNumber" to "record_${a.id}_${mediaIds.incrementAndGet()}", "token" to java.util.UUID.randomUUID().toString())
    }
    route("user/matchClipsList") { c ->
        val clips = signedIn(c).media().clips
        mapOf("isFinish" to ((1..3).all { n -> clips.any { it["sort"] == n } }), "videoList" to clips.sortedBy { it["sort"] as Int })
    }
    route("user/matchClipsUpdate") { c ->
        val m = signedIn(c).media()
        val sort = c.field("sort").toInt()
        if (sort !in 1..3) throw BackendServer.Failure(400, "no slot $sort")
        // The app makes its cover on the phone and uploads the clip alone: the cover answered is the placeholder kept beside the seed.
        val clip = mutableMapOf<String, Any?>("videoUrl" to c.field("videoUrl"), "videoCoverUrl" to seededFile("media/cover.png"), "status" to 10, "sort" to sort)
        m.clips.removeAll { it["sort"] == sort }
        m.clips.add(clip)
        mapOf("video" to clip)
    }
    // Star authentication: the face image must be one the account uploaded; the application then waits for review.
    route("user/starApplyStatus") { c ->
        val m = signedIn(c).media()
        mapOf("isApply" to (m.starStatus != null), "applyStatus" to m.starStatus)
    }
    route("user/starApply") { c ->
        val a = signedIn(c)
        val url = c.field("faceImgUrl")
        val uploaded = uploadedFiles.containsKey(url.substringAfter("/files/", "")) && url.substringAfter("/files/").startsWith("${a.id}/")
        if (uploaded) { a.media().faceImgUrl = url; a.media().starStatus = "pending" }
        mapOf("applySuccess" to uploaded, "needRetry" to false)
    }
    acts["approveProfile"] = { _, args ->
        // as:5017:approveProfile:ACCOUNT_ID — the operator approves the account's profile under review.
        val a = accounts[args[0].toLong()] ?: throw BackendServer.Failure(404, "no user ${args[0]}")
        a.media().review?.let { r -> approve(a, r) }
        a.media().review = null
        mapOf("userId" to a.id)
    }
    acts["applyReview"] = { _, args ->
        // as:5017:applyReview:ACCOUNT_ID[:REASON] — the operator approves the application, or rejects it with the reason.
        val a = accounts[args[0].toLong()] ?: throw BackendServer.Failure(404, "no user ${args[0]}")
        a.applyPending = false
        if (args.size > 1) a.rejectedContent = args.drop(1).joinToString(":")
        else { a.isAgentUser = true; a.media().albums.forEach { it["status"] = 20 } }
        mapOf("isAgentUser" to a.isAgentUser, "rejectedContent" to a.rejectedContent)
    }
}

/** The rules a profile change must meet: 10012 nickname taken, 10002 under 18 or no date, 10013 contact numbers in the biography. */
private fun BackendServer.checkProfile(a: BackendServer.Account, c: BackendServer.Call) {
    c.fields["username"]?.takeIf { it.isNotEmpty() }?.let { n -> if (accounts.values.any { it.id != a.id && it.username.equals(n, true) }) throw BackendServer.Failure(10012, "nickname taken") }
    c.fields["birthday"]?.let { b ->
        val born = runCatching { java.time.LocalDate.parse(b) }.getOrNull()
        if (born == null || born.plusYears(18).isAfter(java.time.LocalDate.now())) throw BackendServer.Failure(10002, "must be 18 or older")
    }
    c.fields["biography"]?.let { if (Regex("\\d{7,}").containsMatchIn(it)) throw BackendServer.Failure(10013, "no contact numbers in the biography") }
}

/** Applies an approved profile change: name, avatar, biography; albums added are published and those named deleted go; the videos become those sent. */
private fun approve(a: BackendServer.Account, r: Map<String, String>) {
    val m = a.media()
    r["username"]?.takeIf { it.isNotEmpty() }?.let { a.username = it }
    r["avatar"]?.takeIf { it.isNotEmpty() }?.let { a.avatar = it }
    r["biography"]?.takeIf { it.isNotEmpty() }?.let { m.biography = it }
    r["albumIds"]?.takeIf { it.isNotEmpty() }?.let { idList(it) }?.let { ids -> m.albums.filter { (it["id"] as Int) in ids }.forEach { it["status"] = 20 } }
    r["deleteAlbumIdsStr"]?.takeIf { it.isNotEmpty() }?.let { idList(it) }?.let { ids -> m.albums.removeAll { (it["id"] as Int) in ids } }
    val deleted = r["deleteVideoIds"]?.takeIf { it.isNotEmpty() }?.let { idList(it) }.orEmpty()
    val sent = r["videoInfos"]?.let { gsonList(it) }.orEmpty().filter { (it["id"] as Number?)?.toInt() !in deleted }
    m.videos.clear()
    sent.forEach { v -> m.videos.add(mutableMapOf("id" to (v["id"] as Number).toInt(), "videoUrl" to v["videoUrl"], "auditStatus" to 20, "sort" to (v["sort"] as Number).toInt())) }
}

private fun idList(json: String): List<Int> =
    (com.google.gson.Gson().fromJson(json, List::class.java) ?: emptyList<Any>()).map { (it as Number).toInt() }

private fun gsonList(json: String): List<Map<String, Any?>> {
    @Suppress("UNCHECKED_CAST")
    return com.google.gson.Gson().fromJson(json, List::class.java) as List<Map<String, Any?>>
}
