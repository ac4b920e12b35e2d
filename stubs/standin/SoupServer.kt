// Stands for the backend's mediasoup room servers (part of the backend stand-in), written from what the app's room client
// sends and reads (rtc/room/TalteTor through app/signaling/RtcTransportHandler, app/token/DefaultTokenProvider):
// - the signalling server: JSON-RPC 2.0 over a WebSocket on 127.0.0.1 (Java-WebSocket): joinRoom (checks the media token),
//   publishVideo (answers the app's SDP offer), prepareReceiveVideoFrom / receiveVideoFrom (offers another participant's
//   tracks and checks the answer), onIceCandidate, ping, sendMessage, leaveRoom, and the notifications participantJoined /
//   participantPublished / participantUnpublished / participantLeft / iceCandidate / sendMessage;
// - the token server (HTTP): the query is RC4-sealed with the app's key, the answer with the match's token; the media
//   token it hands out is bound to the room and checked on join;
// - the media port (UDP): answers the connectivity check of a transport it negotiated ("check SERVER_UFRAG:CLIENT_UFRAG");
// - the KCP port: carries each stream of the app's KCP tunnel (stubs/kcp; plain TCP standing for KCP over UDP) into the
//   signalling server, which marks the connections that came that way.
// In a match room the server plays the matched seeded user's device: it joins after the app, publishes an audio and a
// video track and leaves when the match ends. SDP: one m= section a track with mid, msid, direction, ICE credentials,
// fingerprint and a host candidate on the media port.
package standin

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpServer
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/** One m= section as the server reads and writes it: kind, mid, direction, "STREAM TRACK" msid, payload types, codec lines. */
data class SdpSection(val kind: String, val mid: String, val direction: String, val msid: String?, val formats: String,
                      val codecLines: List<String>)

/** The parts of an SDP the server works with: ICE credentials, fingerprint (session or first section level), sections. */
class SoupSdp(val ufrag: String?, val pwd: String?, val fingerprint: String?, val sections: List<SdpSection>) {
    companion object {
        private val DIRECTIONS = setOf("sendonly", "recvonly", "sendrecv", "inactive")

        fun parse(text: String): SoupSdp {
            var ufrag: String? = null; var pwd: String? = null; var fingerprint: String? = null
            val sections = ArrayList<SdpSection>()
            var m: Array<String>? = null; var mid = ""; var direction = "sendrecv"; var msid: String? = null
            val codecs = ArrayList<String>()
            fun close() {
                val line = m ?: return
                sections.add(SdpSection(line[0], mid.ifEmpty { sections.size.toString() }, direction, msid,
                    line.drop(3).joinToString(" "), codecs.toList()))
                mid = ""; direction = "sendrecv"; msid = null; codecs.clear()
            }
            for (raw in text.split('\n')) {
                val line = raw.trim()
                when {
                    line.startsWith("m=") -> { close(); m = line.removePrefix("m=").split(' ').filter { it.isNotEmpty() }.toTypedArray() }
                    line.startsWith("a=ice-ufrag:") -> if (ufrag == null) ufrag = line.substringAfter(':')
                    line.startsWith("a=ice-pwd:") -> if (pwd == null) pwd = line.substringAfter(':')
                    line.startsWith("a=fingerprint:") -> if (fingerprint == null) fingerprint = line.substringAfter(':')
                    m == null -> {}
                    line.startsWith("a=mid:") -> mid = line.substringAfter(':')
                    line.startsWith("a=msid:") -> msid = line.substringAfter(':')
                    line.removePrefix("a=") in DIRECTIONS -> direction = line.removePrefix("a=")
                    line.startsWith("a=rtpmap:") || line.startsWith("a=fmtp:") || line.startsWith("a=rtcp-fb:") -> codecs.add(line)
                }
            }
            close()
            return SoupSdp(ufrag, pwd, fingerprint, sections)
        }
    }
}

/** The server's end of one peer connection of the app: its ICE credentials, the app's SDP, the candidates the app sent. */
class SoupTransport(val ufrag: String, val pwd: String) {
    val sessionId = System.nanoTime().toString()
    @Volatile var remote: SoupSdp? = null
    /** What the server offered (receive transports). */
    @Volatile var offered: List<SdpSection> = emptyList()
    val candidates: MutableList<String> = Collections.synchronizedList(ArrayList())
}

/** One connection in a room: the app (with its socket; [viaKcp]: its signalling came through the KCP port) or the device
 * the server plays (no socket). */
class SoupParticipant(val connectionId: String, val userId: String, val socket: WebSocket?, val viaKcp: Boolean = false) {
    @Volatile var streamId: String? = null
    /** The tracks it publishes, as m= sections (msid "STREAM TRACK"). */
    @Volatile var tracks: List<SdpSection> = emptyList()
    /** Its publish transport, and the transports that carry other participants' tracks to it, by their connection id. */
    @Volatile var send: SoupTransport? = null
    val receives = ConcurrentHashMap<String, SoupTransport>()
    @Volatile var lastPing = 0L
}

/** A room of a match: the account that may join, the seeded user the server plays, the match's token (seals media tokens). */
class SoupRoom(val number: String, val accountId: Long, val userId: Long, val matchToken: String) {
    val participants = ConcurrentHashMap<String, SoupParticipant>()
    @Volatile var played: SoupParticipant? = null
    @Volatile var ended = false
    /** "method params" of every request the room's connections sent, in order. */
    val received: MutableList<String> = Collections.synchronizedList(ArrayList())
    /** The messages the participants relayed (sendMessage), as sent. */
    val messages: MutableList<String> = Collections.synchronizedList(ArrayList())
}

class SoupServer(private val appKey: String = System.getProperty("vidu.soup.appKey", APP_KEY)) {
    private class Failure(val code: Int, message: String) : RuntimeException(message)

    private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
    private val random = SecureRandom()
    private val ids = AtomicLong(100)
    val rooms = ConcurrentHashMap<String, SoupRoom>()
    /** Media token -> room number, as the token server handed them out. */
    private val mediaTokens = ConcurrentHashMap<String, String>()
    private val joined = ConcurrentHashMap<WebSocket, Pair<SoupRoom, SoupParticipant>>()
    /** The server's certificate fingerprint (sha-256). */
    private val fingerprint = MessageDigest.getInstance("SHA-256").digest(ByteArray(32).also { random.nextBytes(it) })
        .joinToString(":") { "%02X".format(it) }
    private var signal: WebSocketServer? = null
    private var tokens: HttpServer? = null
    private var media: DatagramSocket? = null
    private var kcp: ServerSocket? = null
    /** The local ports of the links that carry the KCP port's streams into the signalling server. */
    private val kcpLinks: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    var signalPort = 0; private set
    var kcpPort = 0; private set
    var tokenPort = 0; private set
    var mediaPort = 0; private set

    /** The address the app's token provider asks (the query goes right after it). */
    val tokenUrl get() = "http://127.0.0.1:$tokenPort/token/"

    /** Starts the three servers on 127.0.0.1 and free ports (once). */
    @Synchronized
    fun start(): SoupServer {
        if (signal != null) return this
        media = DatagramSocket(0, InetAddress.getByName("127.0.0.1")).also { s ->
            mediaPort = s.localPort
            Thread({ serveMedia(s) }, "soup-media").apply { isDaemon = true }.start()
        }
        tokens = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).also {
            it.createContext("/token/") { ex -> ex.use { _ ->
                val body = answerToken(ex.requestURI.path.substringAfter("/token/")).toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.write(body)
            } }
            it.executor = java.util.concurrent.Executors.newCachedThreadPool { r -> Thread(r).apply { isDaemon = true } }
            it.start()
            tokenPort = it.address.port
        }
        val started = CountDownLatch(1)
        signal = object : WebSocketServer(InetSocketAddress("127.0.0.1", 0)) {
            override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
                if (conn.remoteSocketAddress?.port in kcpLinks) conn.setAttachment(true)
            }
            override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {
                joined.remove(conn)?.let { (room, me) -> synchronized(room) { leave(room, me) } }
            }
            override fun onMessage(conn: WebSocket, message: String) = handle(conn, message)
            override fun onError(conn: WebSocket?, ex: Exception) {
                println("[soup stand-in] ${ex.message}")
            }
            override fun onStart() = started.countDown()
        }.also {
            it.isReuseAddr = true
            it.isDaemon = true
            it.start()
        }
        started.await(10, TimeUnit.SECONDS)
        signalPort = signal!!.port
        kcp = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1")).also { s ->
            kcpPort = s.localPort
            Thread({ serveKcp(s) }, "soup-kcp").apply { isDaemon = true }.start()
        }
        println("[soup stand-in] signalling ws://127.0.0.1:$signalPort, tokens $tokenUrl, media udp $mediaPort, kcp $kcpPort")
        return this
    }

    /** A match's room: the account [accountId] may join with a media token; the server plays [userId] in it. */
    fun open(number: String, accountId: Long, userId: Long, matchToken: String): SoupRoom {
        start()
        return SoupRoom(number, accountId, userId, matchToken).also { rooms[number] = it }
    }

    /** The match ended: the played device unpublishes and leaves; the room takes no joins or tokens any more. */
    fun end(number: String) {
        val room = rooms[number] ?: return
        synchronized(room) {
            room.ended = true
            mediaTokens.values.removeAll { it == number }
            room.played?.let { p ->
                notifyOthers(room, p, "participantUnpublished", mapOf("id" to p.connectionId, "name" to p.connectionId, "reason" to "unpublish"))
                p.streamId = null; p.tracks = emptyList()
                leave(room, p)
            }
        }
    }

    // ---- token server ----

    /** The query [hex] is {"roomNumber"} sealed with the app's key; the answer is sealed with that room's match token. */
    private fun answerToken(hex: String): String {
        val query = try {
            gson.fromJson(String(rc4(unhex(hex), appKey.toByteArray()), Charsets.UTF_8), Map::class.java)
        } catch (e: Exception) {
            null
        }
        val number = query?.get("roomNumber") as? String
            ?: return seal(mapOf("code" to 400, "msg" to "bad token query"), appKey)
        val room = rooms[number]?.takeIf { !it.ended } ?: return seal(mapOf("code" to 404, "msg" to "no such room"), appKey)
        val token = "mt-" + UUID.randomUUID()
        mediaTokens[token] = number
        return seal(mapOf("code" to 0, "msg" to "ok", "data" to mapOf("mediaToken" to token)), room.matchToken)
    }

    private fun seal(answer: Any, key: String) = rc4(gson.toJson(answer).toByteArray(Charsets.UTF_8), key.toByteArray())
        .joinToString("") { "%02x".format(it.toInt() and 0xff) }

    // ---- media port ----

    private fun serveMedia(socket: DatagramSocket) {
        val buf = ByteArray(1500)
        while (!socket.isClosed) {
            val packet = DatagramPacket(buf, buf.size)
            try { socket.receive(packet) } catch (e: Exception) { return }
            val text = String(packet.data, 0, packet.length, Charsets.UTF_8).trim()
            if (!text.startsWith("check ")) continue
            val (serverUfrag, clientUfrag) = (text.removePrefix("check ").split(':') + "").take(2)
            val known = rooms.values.filter { !it.ended }.flatMap { it.participants.values }
                .flatMap { listOfNotNull(it.send) + it.receives.values }
                .any { it.ufrag == serverUfrag && it.remote?.ufrag == clientUfrag }
            if (known) {
                val ok = "ok $serverUfrag:$clientUfrag".toByteArray()
                socket.send(DatagramPacket(ok, ok.size, packet.socketAddress))
            }
        }
    }

    // ---- KCP port ----

    private fun serveKcp(server: ServerSocket) {
        while (!server.isClosed) {
            val stream = try { server.accept() } catch (e: Exception) { return }
            Thread({ carry(stream) }, "soup-kcp-link").apply { isDaemon = true }.start()
        }
    }

    /** A stream that closes before sending anything is the tunnel's check that the port answers; the others go on to the
     *  signalling server through a link whose port marks them there. */
    private fun carry(stream: Socket) {
        var port = -1
        try {
            stream.use {
                val first = ByteArray(8192)
                val n = stream.getInputStream().read(first)
                if (n <= 0) return
                Socket("127.0.0.1", signalPort).use { link ->
                    port = link.localPort
                    kcpLinks.add(port)
                    link.getOutputStream().write(first, 0, n)
                    Thread({
                        try { link.getInputStream().transferTo(stream.getOutputStream()) } catch (e: Exception) {}
                        stream.close()
                    }, "soup-kcp-down").apply { isDaemon = true }.start()
                    stream.getInputStream().transferTo(link.getOutputStream())
                }
            }
        } catch (e: Exception) {
            // Either side closed.
        } finally {
            kcpLinks.remove(port)
        }
    }

    // ---- signalling ----

    @Suppress("UNCHECKED_CAST")
    private fun handle(conn: WebSocket, text: String) {
        val msg = try { gson.fromJson(text, Map::class.java) as Map<String, Any?> } catch (e: Exception) { return }
        val id = (msg["id"] as? Number)?.toInt() ?: return
        val method = msg["method"] as? String ?: ""
        val params = (msg["params"] as? Map<String, Any?>)?.mapValues { it.value?.toString() ?: "" } ?: emptyMap()
        try {
            val (result, then) = if (method == "joinRoom") join(conn, params) else {
                val (room, me) = joined[conn] ?: throw Failure(401, "not in a room")
                room.received.add("$method $params")
                synchronized(room) { request(room, me, method, params) }
            }
            conn.send(gson.toJson(mapOf("jsonrpc" to "2.0", "id" to id, "result" to result)))
            then()
        } catch (e: Exception) {
            val f = e as? Failure ?: Failure(500, e.toString())
            conn.send(gson.toJson(mapOf("jsonrpc" to "2.0", "id" to id, "error" to mapOf("code" to f.code, "message" to f.message))))
        }
    }

    private fun p(params: Map<String, String>, name: String) = params[name] ?: throw Failure(400, "missing $name")

    /** joinRoom: a media token issued for this session, and the match's account; the played device enters after. */
    private fun join(conn: WebSocket, params: Map<String, String>): Pair<Any, () -> Unit> {
        val room = rooms[p(params, "session")] ?: throw Failure(404, "no such room")
        room.received.add("joinRoom $params")
        synchronized(room) {
            if (room.ended) throw Failure(404, "room ended")
            if (mediaTokens[params["token"] ?: ""] != room.number) throw Failure(401, "invalid token")
            val uid = try { gson.fromJson(p(params, "metadata"), Map::class.java)["userId"]?.toString() } catch (e: Exception) { null }
            if (uid != room.accountId.toString()) throw Failure(403, "not in this match")
            joined.remove(conn)?.let { (r, old) -> leave(r, old) }
            room.participants.values.filter { it.userId == uid && it.socket != null }.forEach { old ->
                old.socket?.let { joined.remove(it) }
                leave(room, old)
            }
            val others = room.participants.values.toList()
            val me = SoupParticipant("con_" + ids.incrementAndGet(), uid, conn, conn.getAttachment<Boolean?>() == true)
            room.participants[me.connectionId] = me
            joined[conn] = room to me
            val result = mapOf("id" to me.connectionId, "value" to others.map { participant(it, true) })
            return result to {
                synchronized(room) {
                    notifyOthers(room, me, "participantJoined", participant(me, false))
                    if (room.played == null && !room.ended) enterPlayed(room)
                }
            }
        }
    }

    /** The seeded user's device joins and publishes one stream with an audio and a video track. */
    private fun enterPlayed(room: SoupRoom) {
        val p = SoupParticipant("con_" + ids.incrementAndGet(), room.userId.toString(), null)
        room.played = p
        room.participants[p.connectionId] = p
        notifyOthers(room, p, "participantJoined", participant(p, false))
        val stream = "str_CAM_" + p.connectionId
        p.tracks = listOf(
            SdpSection("audio", "0", "sendonly", "$stream ${stream}_audio", "111", listOf("a=rtpmap:111 opus/48000/2")),
            SdpSection("video", "1", "sendonly", "$stream ${stream}_video", "96", listOf("a=rtpmap:96 VP8/90000")))
        p.streamId = stream
        notifyOthers(room, p, "participantPublished", mapOf("id" to p.connectionId, "streams" to listOf(stream(p))))
    }

    /** The other requests of a joined connection: the result, and what follows once it is sent. */
    private fun request(room: SoupRoom, me: SoupParticipant, method: String, params: Map<String, String>): Pair<Any, () -> Unit> {
        val none: () -> Unit = {}
        return when (method) {
            "publishVideo" -> {
                val offer = SoupSdp.parse(p(params, "sdpOffer"))
                if (offer.sections.isEmpty()) throw Failure(400, "offer has no media")
                if (offer.ufrag == null || offer.pwd == null || offer.fingerprint == null) throw Failure(400, "offer lacks ICE credentials or fingerprint")
                val t = me.send ?: transport().also { me.send = it }
                t.remote = offer
                me.tracks = offer.sections.filter { it.direction == "sendonly" || it.direction == "sendrecv" }
                me.streamId = me.tracks.firstNotNullOfOrNull { it.msid?.substringBefore(' ') } ?: ("str_CAM_" + me.connectionId)
                val answer = offer.sections.map { it.copy(direction = reverse(it.direction), msid = null) }
                mapOf("sdpAnswer" to sdp(t, answer, "active"), "id" to me.streamId) to {
                    trickle(me, me.connectionId, answer)
                    notifyOthers(room, me, "participantPublished", mapOf("id" to me.connectionId, "streams" to listOf(stream(me))))
                }
            }
            "prepareReceiveVideoFrom" -> {
                val sender = sender(room, me, p(params, "sender"))
                val t = transport()
                t.offered = sender.tracks.mapIndexed { i, s -> s.copy(mid = i.toString(), direction = "sendonly") }
                me.receives[sender.connectionId] = t
                mapOf("sdpOffer" to sdp(t, t.offered, "actpass")) to none
            }
            "receiveVideoFrom" -> {
                val sender = sender(room, me, p(params, "sender"))
                val t = me.receives[sender.connectionId] ?: throw Failure(404, "no offer prepared for ${sender.streamId}")
                val answer = SoupSdp.parse(p(params, "sdpAnswer"))
                if (answer.sections.map { it.mid } != t.offered.map { it.mid }) throw Failure(400, "answer does not mirror the offer")
                if (answer.sections.any { it.direction != "recvonly" && it.direction != "inactive" }) throw Failure(400, "answer must receive only")
                if (answer.ufrag == null || answer.pwd == null || answer.fingerprint == null) throw Failure(400, "answer lacks ICE credentials or fingerprint")
                t.remote = answer
                emptyMap<String, Any>() to { trickle(me, sender.connectionId, t.offered) }
            }
            "onIceCandidate" -> {
                val endpoint = p(params, "endpointName")
                val t = if (endpoint == me.connectionId) me.send ?: transport().also { me.send = it } else me.receives[endpoint]
                (t ?: throw Failure(404, "no transport $endpoint")).candidates.add(p(params, "candidate"))
                emptyMap<String, Any>() to none
            }
            "ping" -> {
                me.lastPing = System.currentTimeMillis()
                mapOf("value" to "pong") to none
            }
            "sendMessage" -> {
                val message = p(params, "message")
                @Suppress("UNCHECKED_CAST")
                val m = try { gson.fromJson(message, Map::class.java) as Map<String, Any?> } catch (e: Exception) { throw Failure(400, "bad message") }
                room.messages.add(message)
                emptyMap<String, Any>() to {
                    notifyOthers(room, me, "sendMessage", mapOf("type" to m["type"], "data" to m["data"], "from" to me.connectionId))
                }
            }
            "leaveRoom" -> {
                me.socket?.let { joined.remove(it) }
                emptyMap<String, Any>() to { synchronized(room) { leave(room, me) } }
            }
            else -> throw Failure(404, "no such method $method")
        }
    }

    private fun sender(room: SoupRoom, me: SoupParticipant, streamId: String) =
        room.participants.values.firstOrNull { it !== me && it.streamId == streamId } ?: throw Failure(404, "no such stream $streamId")

    private fun leave(room: SoupRoom, p: SoupParticipant) {
        if (room.participants.remove(p.connectionId) == null) return
        room.participants.values.forEach { it.receives.remove(p.connectionId) }
        notifyOthers(room, p, "participantLeft", mapOf("connectionId" to p.connectionId, "name" to p.connectionId, "reason" to "disconnect"))
    }

    /** The server's host candidate for each section, told to [to] as from [senderConnectionId]'s transport. */
    private fun trickle(to: SoupParticipant, senderConnectionId: String, sections: List<SdpSection>) {
        sections.forEachIndexed { i, s ->
            send(to, "iceCandidate", mapOf("senderConnectionId" to senderConnectionId, "endpointName" to senderConnectionId,
                "candidate" to candidate(), "sdpMid" to s.mid, "sdpMLineIndex" to i))
        }
    }

    private fun notifyOthers(room: SoupRoom, from: SoupParticipant, method: String, params: Map<String, Any?>) {
        room.participants.values.filter { it !== from }.forEach { send(it, method, params) }
    }

    /** A notification: params travel as JSON text, as the app's room reads them. */
    private fun send(to: SoupParticipant, method: String, params: Map<String, Any?>) {
        val socket = to.socket ?: return
        if (socket.isOpen) socket.send(gson.toJson(mapOf("jsonrpc" to "2.0", "method" to method, "params" to gson.toJson(params))))
    }

    private fun participant(p: SoupParticipant, withStreams: Boolean): Map<String, Any?> =
        mapOf("id" to p.connectionId, "metadata" to gson.toJson(mapOf("userId" to p.userId))) +
            (if (withStreams && p.streamId != null) mapOf("streams" to listOf(stream(p))) else emptyMap())

    private fun stream(p: SoupParticipant) = mapOf("id" to p.streamId, "hasAudio" to p.tracks.any { it.kind == "audio" },
        "hasVideo" to p.tracks.any { it.kind == "video" }, "typeOfVideo" to "camera")

    private fun reverse(direction: String) = when (direction) {
        "sendonly" -> "recvonly"; "recvonly" -> "sendonly"; else -> direction
    }

    private fun candidate() = "candidate:1 1 udp 2122260223 127.0.0.1 $mediaPort typ host"

    private fun transport() = SoupTransport(token(8), token(24))

    private fun token(n: Int): String {
        val chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        return String(CharArray(n) { chars[random.nextInt(chars.length)] })
    }

    /** Plain SDP: one m= section each, the transport's ICE credentials, the server's fingerprint and host candidate. */
    private fun sdp(t: SoupTransport, sections: List<SdpSection>, setup: String): String {
        val b = StringBuilder()
        fun l(s: String) { b.append(s).append("\r\n") }
        l("v=0"); l("o=- ${t.sessionId} 1 IN IP4 127.0.0.1"); l("s=soup"); l("t=0 0")
        l("a=group:BUNDLE " + sections.joinToString(" ") { it.mid })
        val streams = sections.mapNotNull { it.msid?.substringBefore(' ') }.distinct()
        if (streams.isNotEmpty()) l("a=msid-semantic: WMS " + streams.joinToString(" "))
        for (s in sections) {
            val (formats, codecs) = if (s.formats.isNotEmpty()) s.formats to s.codecLines
                else if (s.kind == "audio") "111" to listOf("a=rtpmap:111 opus/48000/2") else "96" to listOf("a=rtpmap:96 VP8/90000")
            l("m=${s.kind} 9 UDP/TLS/RTP/SAVPF $formats"); l("c=IN IP4 127.0.0.1"); l("a=mid:${s.mid}")
            s.msid?.let { l("a=msid:$it") }
            l("a=${s.direction}")
            l("a=ice-ufrag:${t.ufrag}"); l("a=ice-pwd:${t.pwd}"); l("a=fingerprint:sha-256 $fingerprint")
            l("a=setup:$setup"); l("a=rtcp-mux")
            codecs.forEach { l(it) }
            l("a=" + candidate())
        }
        return b.toString()
    }

    private fun unhex(s: String) = ByteArray(s.length / 2) { s.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

    private fun rc4(data: ByteArray, key: ByteArray): ByteArray {
        val st = IntArray(256) { it }
        var j = 0
        for (i in 0 until 256) { j = (j + st[i] + (key[i % key.size].toInt() and 0xff)) and 0xff; st[i] = st[j].also { st[j] = st[i] } }
        var x = 0; j = 0
        return ByteArray(data.size) {
            x = (x + 1) and 0xff; j = (j + st[x]) and 0xff; st[x] = st[j].also { st[j] = st[x] }
            (data[it].toInt() xor st[(st[x] + st[j]) and 0xff]).toByte()
        }
    }

    companion object {
        /** The app's key for token queries (the engine's TokenConfig.encryptKey). */
        const val APP_KEY = "vidu-soup-app"
    }
}
