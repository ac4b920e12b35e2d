// Stands for the app's backend (the REST API behind ApiClient): an in-memory HTTP server on 127.0.0.1.
package standin

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/**
 * Answers in the app's envelope {code, msg, data} (code 0 = success), RC4-encrypted and hex-coded with the
 * token that signed the request, as the app's RequestSigner reads it. Each request must carry the headers
 * userId/token and the _ts/_sign the app computes (MD5 ten times over the sorted fields plus the token).
 * Every answer is computed from what was sent before; area issues add their paths with [route].
 */
class BackendServer(private val guestToken: String) {
    class Account(val id: Long, var phone: String, var token: String) {
        var username = ""; var avatar = ""; var gender = 0; var birthday = ""; var country = ""
        var isAgentUser = false; var applyPending = false; var rejectedContent: String? = null
        var banned = false; var forbidden = false
        var front = false; var pushToken: String? = null; var uploadLogTask = false; var checkCamera = false
        /** The client the user is on: 30 a web browser, 0 the app. */
        var osType = 0
        /** The server's setting that the media token's config gives: the face check in paid calls (seed.json's "checkFace"). */
        var checkFace = false
    }

    /** One request: its path, fields (form and query), and the account whose token signed it (null = guest). */
    class Call(val path: String, val fields: Map<String, String>, val account: Account?) {
        fun field(name: String) = fields[name] ?: throw Failure(400, "missing field $name")
    }

    class Failure(val code: Int, message: String) : RuntimeException(message)

    private val gson = Gson()
    val ids = AtomicLong(1000)
    private val routes = ConcurrentHashMap<String, (Call) -> Any?>()
    private var server: HttpServer? = null
    val accounts = ConcurrentHashMap<Long, Account>()
    /** The OTP last issued per phone number, and the custom tokens handed out for checked OTPs. */
    val otps = ConcurrentHashMap<String, String>()
    private val customTokens = ConcurrentHashMap<String, String>()
    val errorLogs: MutableList<Map<String, String>> = Collections.synchronizedList(ArrayList())
    /** The video config per scene that /getVideoConfig answers: the one the app bundles (assets/json/video_config_local.json). */
    val videoConfig: MutableList<Map<String, Any?>> = Collections.synchronizedList(ArrayList())
    /** What other users of the service do, by verb: the launcher's `as:USER_ID:VERB:ARGS` reaches them through [act]. */
    val acts = ConcurrentHashMap<String, (Account, List<String>) -> Any?>()
    /** "path fields" of every request served, in order; a test reads it while the server's threads add to it. */
    val received: MutableList<String> = CopyOnWriteArrayList()
    /** The release the operator has published (null = none), in the app's UpdateInfo fields; the app compares its version code. */
    @Volatile var release: Map<String, Any?>? = null
    /** Friends, friend requests, follows, visits and blocks between accounts, with their routes and acts. */
    val relations = Relations(this)

    init {
        seed(System.getProperty("vidu.backend.seed", "stubs/standin/seed.json"))
        java.io.File("src/main/assets/json/video_config_local.json").takeIf { it.exists() }?.let {
            @Suppress("UNCHECKED_CAST")
            videoConfig.addAll(gson.fromJson(it.readText(), List::class.java) as List<Map<String, Any?>>)
        }
        installHomeRoutes()
        route("sendOtp") { c ->
            // The app sends the area code on its own and the full number (area code first) as phoneNumber.
            c.field("phoneNumberAreaCode")
            val phone = c.field("phoneNumber")
            val otp = "%06d".format((Math.random() * 1_000_000).toInt())
            otps[phone] = otp
            println("[backend stand-in] OTP for $phone: $otp")
            null
        }
        route("getCustomTokenByValidateOtp") { c -> mapOf("customToken" to checkOtp(c.field("phoneNumber"), c.field("otp"))) }
        route("getHmsCustomTokenByValidateOtp") { c -> mapOf("customToken" to checkOtp(c.field("phoneNumber"), c.field("otp"))) }
        route("user/login") { c -> loginResult(inGoodStanding(accountOf(phoneOf(c.field("idToken"))) ?: throw Failure(1000, "needs register"))) }
        route("user/register") { c ->
            val phone = phoneOf(c.field("idToken"))
            if (accountOf(phone) != null) throw Failure(409, "already registered")
            val a = Account(ids.incrementAndGet(), phone, UUID.randomUUID().toString())
            a.username = c.field("username"); a.avatar = c.fields["avatar"] ?: ""
            a.gender = c.fields["gender"]?.toIntOrNull() ?: 0; a.birthday = c.fields["birthday"] ?: ""
            accounts[a.id] = a
            loginResult(a)
        }
        route("user/current") { c -> loginResult(signedIn(c)) }
        route("user/applyToAnchor") { c -> signedIn(c).apply { applyPending = true; rejectedContent = null }; null }
        route("user/anchorApplyStatus") { c ->
            val a = signedIn(c)
            mapOf("applyPending" to a.applyPending, "isAgentUser" to a.isAgentUser,
                "isApplyRejected" to (a.rejectedContent != null), "rejectedContent" to a.rejectedContent)
        }
        route("getVideoConfig") { mapOf("videoConfig" to videoConfig.toList()) }
        route("client/addErrorLog") { c -> errorLogs.add(c.fields - "_ts" - "_sign"); mapOf("count" to errorLogs.size) }
        // What the app reports at start and on foreground: kept per account, answered with what is stored.
        route("user/notifyFront") { c ->
            val a = signedIn(c).apply { front = c.field("front").toBoolean() }
            mapOf("isOpenedUploadLogTask" to a.uploadLogTask, "checkCameraWhenAcceptCall" to a.checkCamera)
        }
        route("notifyRegistrationToken") { c -> signedIn(c).pushToken = c.field("registrationToken"); null }
        // Sent at every start, the first one before any sign-in: the phone's advertising info, taken signed in or not.
        route("updateAdvertiserInfo") { null }
        // The app's update check (type 0 automatic, 1 from settings): answers with the published release, if any.
        route("updateInfoByVidu") { c -> c.field("type"); mapOf("updateInfo" to release) }
        installChatRoutes()
        installAuthRoutes()
        installCallRoutes()
        installSystemRoutes()
        installIncomeRoutes()
        installMediaRoutes()
        installMatchRoutes()
        installSupportRoutes()
        installPushActs()
    }

    /** Adds or replaces the answer to [path] (without leading slash). */
    fun route(path: String, answer: (Call) -> Any?) {
        routes[path] = answer
    }

    /** Has the seeded user [userId] do [verb] (registered in [acts]); returns what the act reports. */
    fun act(userId: Long, verb: String, args: List<String>): Any? {
        val user = accounts[userId] ?: throw Failure(404, "no user $userId")
        val action = acts[verb] ?: throw Failure(404, "no act $verb")
        return action(user, args)
    }

    /** The users the service has before the app signs in: seed.json's "users", each with a token of its own (and an anchor's "calls"). */
    private fun seed(file: String) {
        val f = java.io.File(file)
        if (!f.exists()) return
        @Suppress("UNCHECKED_CAST")
        val users = gson.fromJson(f.readText(), Map::class.java)["users"] as List<Map<String, Any?>>
        for (u in users) {
            val a = Account((u["id"] as Double).toLong(), u["phone"] as String? ?: "", UUID.randomUUID().toString())
            a.username = u["username"] as String; a.avatar = u["avatar"] as String? ?: ""
            a.gender = (u["gender"] as Double? ?: 0.0).toInt(); a.birthday = u["birthday"] as String? ?: ""
            a.country = u["country"] as String? ?: ""; a.isAgentUser = u["isAgentUser"] == true
            a.osType = (u["osType"] as Double? ?: 0.0).toInt(); a.checkFace = u["checkFace"] == true
            accounts[a.id] = a
            if (a.id > ids.get()) ids.set(a.id)
        }
        @Suppress("UNCHECKED_CAST")
        for (u in users) seedCalls(accounts.getValue((u["id"] as Double).toLong()), u["calls"] as List<Map<String, Any?>>? ?: continue)
    }

    fun accountOf(phone: String) = accounts.values.firstOrNull { it.phone == phone }

    /** An operator's ban (90004) or block (90002) stops every call of the account, login included. */
    fun inGoodStanding(a: Account): Account {
        if (a.banned) throw Failure(90004, "account banned")
        if (a.forbidden) throw Failure(90002, "account forbidden")
        return a
    }

    fun signedIn(c: Call) = c.account ?: throw Failure(401, "not signed in")

    /** The sign-in stand-in turns a custom token into an id token of the same text; a number it verified by SMS code itself
     *  signs in with "phone:+" and the number. */
    fun phoneOf(idToken: String) = customTokens[idToken] ?: idToken.removePrefix("phone:+").takeIf { idToken.startsWith("phone:+") }
        ?: throw Failure(400, "invalid id token")

    private fun checkOtp(phone: String, otp: String): String {
        if (otps[phone] != otp) throw Failure(1001, "wrong OTP")
        otps.remove(phone)
        return "ct-" + UUID.randomUUID().toString().also { customTokens["ct-$it"] = phone }
    }

    fun loginResult(a: Account): Map<String, Any?> {
        val user = mapOf("id" to a.id, "token" to a.token, "serial" to "S${a.id}", "username" to a.username,
            "avatar" to a.avatar, "gender" to a.gender, "birthday" to a.birthday, "phoneNumberAccount" to a.phone, "country" to a.country,
            "isAgentUser" to a.isAgentUser) + income.userFields(a) + homeLoginFields(a) + matchLoginFields(a) + reminderFields(a)
        return mapOf("currentUser" to user, "followedCount" to "0", "followingCount" to "0", "friendCount" to "0")
    }

    /** The base URL (host root) while started, else "". */
    val baseUrl get() = server?.let { "http://127.0.0.1:${it.address.port}/" } ?: ""

    /** Starts on 127.0.0.1 and a free port; returns the base URL (host root). */
    @Synchronized
    fun start(): String {
        val s = server ?: HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).also {
            it.createContext("/") { ex -> ex.use { serve(it) } }
            // IM connections wait on long polls (ImServer), so requests get threads of their own.
            it.executor = java.util.concurrent.Executors.newCachedThreadPool { r -> Thread(r).apply { isDaemon = true } }
            it.start()
            server = it
        }
        return "http://127.0.0.1:${s.address.port}/"
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun serve(ex: HttpExchange) {
        val path = ex.requestURI.path.trim('/')
        val raw = ex.requestBody.readBytes()
        val fields = parse(ex.requestURI.rawQuery) + (multipartFields(ex, raw) ?: parse(String(raw, Charsets.UTF_8)))
        if (path == "_standin/act") return operator(ex, fields)
        if (path.startsWith("files/")) return serveUploadedFile(ex, path)
        if (path.startsWith("pages/")) return servePage(ex, path.removePrefix("pages/"))
        if (path.startsWith("im/")) return im.serve(ex, path.removePrefix("im/"), fields)
        if (path.startsWith("push/")) return push.serve(ex, path.removePrefix("push/"), fields)
        val token = ex.requestHeaders.getFirst("token") ?: guestToken
        received.add("$path $fields")
        val envelope = try {
            val account = if (token == guestToken) null else accounts.values.firstOrNull { it.token == token }
                ?: throw Failure(401, "unknown token")
            if (sign(fields, token) != fields["_sign"]) throw Failure(401, "bad signature")
            account?.let { inGoodStanding(it) }
            val answer = routes[path] ?: throw Failure(404, "no such path $path")
            mapOf("code" to 0, "msg" to "ok", "data" to answer(Call(path, fields, account)))
        } catch (f: Failure) {
            mapOf("code" to f.code, "msg" to f.message)
        }
        val body = rc4Hex(gson.toJson(envelope).toByteArray(Charsets.UTF_8), token).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(200, body.size.toLong())
        ex.responseBody.write(body)
    }

    /** The tester's side door (the launcher's `as:` action): plain text, no envelope, no signature. */
    private fun operator(ex: HttpExchange, fields: Map<String, String>) {
        val (status, text) = try {
            val args = fields["args"].orEmpty().split(':').filter { it.isNotEmpty() }
            200 to gson.toJson(act(fields.getValue("user").toLong(), fields.getValue("verb"), args))
        } catch (f: Failure) {
            f.code to (f.message ?: "")
        }
        val body = text.toByteArray()
        ex.sendResponseHeaders(if (status in 100..599) status else 400, body.size.toLong())
        ex.responseBody.write(body)
    }

    private fun parse(s: String?): Map<String, String> = s.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        val (k, v) = (it.split('=', limit = 2) + "").take(2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }

    /** The app's signature: fields but _sign, sorted, "k=v&..." then MD5 ten times, each over text + token. */
    private fun sign(fields: Map<String, String>, token: String): String {
        var s = fields.filterKeys { it.isNotEmpty() && it != "_sign" && it != "file" && it != "fileBase64" }
            .toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        repeat(10) { s = MessageDigest.getInstance("MD5").digest((s + token).toByteArray()).joinToString("") { "%02x".format(it) } }
        return s
    }

    private fun rc4Hex(data: ByteArray, key: String): String {
        val k = key.toByteArray(); val st = IntArray(256) { it }
        var j = 0
        for (i in 0 until 256) { j = (j + st[i] + (k[i % k.size].toInt() and 0xff)) and 0xff; st[i] = st[j].also { st[j] = st[i] } }
        var x = 0; j = 0
        return data.joinToString("") { b ->
            x = (x + 1) and 0xff; j = (j + st[x]) and 0xff; st[x] = st[j].also { st[j] = st[x] }
            "%02x".format((b.toInt() xor st[(st[x] + st[j]) and 0xff]) and 0xff)
        }
    }
}
