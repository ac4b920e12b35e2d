// Stands for the IM server that the app's Dart IM module stays connected to (stubs/dartim plays that module): it carries frames
// between accounts. It lives on the backend stand-in's HTTP server under /im, where the app's default IM address points (the API
// address with a ws scheme and "im"), and speaks plain HTTP long-poll instead of the real server's WebSocket protocol.
//
// For the other stand-in files (calls, gifts, friends, matches ...), what reaches the app over IM goes through these:
//   backend.deliver(toAccountId, fromId, typeu, dataContent)  a raw frame; typeu -1 is an instant message, 3001.. channel frames
//   backend.deliverInstant(toAccountId, fromId, body)         an instant message: [body] is what the app's consumers read, with
//                                                             its "type" (10 text chat, 30 transmission, "call", "toast" ...);
//                                                             it travels as dataContent {"content": "<body as JSON text>"}
//   backend.deliverTransmission(toAccountId, fromId, body)    a transmission (instant type 30) around [body], whose own "type"
//                                                             picks the handler (301/302 receipts, 304 recall, 305 typing,
//                                                             "friend_request", "become_friend", "refresh_token" ...)
//   backend.im.sent, backend.im.listeners                     the frames the app sent (ImFrame), and listeners called with each
// Frames wait in the account's mailbox until its connection takes them, so a message sent while the app is offline arrives on
// its next connect.
package standin

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/** One frame, as the app's sendProtocol hands it over and its parsers read it: from, to, typeu, dataContent, fp. */
data class ImFrame(val seq: Long, val from: String, val to: String, val typeu: Int, val dataContent: String, val fp: String)

class ImServer(private val backend: BackendServer) {
    private class Mailbox {
        val frames = ArrayList<ImFrame>()
        var taken = 0L
        var online = false
    }

    private val gson = Gson()
    private val seq = AtomicLong()
    private val mailboxes = ConcurrentHashMap<String, Mailbox>()
    /** Every frame the app sent, in order; a test reads it while the server adds to it. */
    val sent: MutableList<ImFrame> = CopyOnWriteArrayList()
    /** Called with each frame the app sends (e.g. to have the addressee answer). */
    val listeners = CopyOnWriteArrayList<(ImFrame) -> Unit>()

    fun isOnline(accountId: Long) = mailbox(accountId.toString()).let { synchronized(it) { it.online } }

    /** Puts a frame into the addressee's mailbox; its connection picks it up. */
    fun deliver(to: String, from: String, typeu: Int, dataContent: String): ImFrame {
        val box = mailbox(to)
        val frame = ImFrame(seq.incrementAndGet(), from, to, typeu, dataContent, "fp-${seq.get()}")
        synchronized(box) {
            box.frames.add(frame)
            (box as Object).notifyAll()
        }
        return frame
    }

    private fun mailbox(uid: String) = mailboxes.getOrPut(uid) { Mailbox() }

    /** /im/connect (uid), /im/poll (uid, after: the last seq taken, -1 from where the account left off), /im/send, /im/ping. */
    internal fun serve(ex: HttpExchange, path: String, fields: Map<String, String>) {
        val (status, answer) = try {
            200 to when (path) {
                "connect" -> {
                    val uid = fields.getValue("uid")
                    val account = backend.accounts[uid.toLong()] ?: throw BackendServer.Failure(401, "no account $uid")
                    backend.inGoodStanding(account)
                    val box = mailbox(uid)
                    synchronized(box) { box.online = true; mapOf("taken" to box.taken) }
                }
                "poll" -> poll(mailbox(fields.getValue("uid")), fields.getValue("after").toLong())
                "send" -> {
                    val frame = ImFrame(seq.incrementAndGet(), fields.getValue("from"), fields.getValue("to"),
                        fields.getValue("typeu").toInt(), fields.getValue("dataContent"), fields["fp"] ?: "")
                    sent.add(frame)
                    // Instant messages to an account go to its mailbox; channel frames (to "0") are the listeners' business.
                    if (frame.to != "0") deliver(frame.to, frame.from, frame.typeu, frame.dataContent)
                    listeners.forEach { it(frame) }
                    mapOf("seq" to frame.seq)
                }
                "disconnect" -> mailbox(fields.getValue("uid")).let { synchronized(it) { it.online = false } }
                "ping" -> "pong"
                else -> throw BackendServer.Failure(404, "no such IM path $path")
            }
        } catch (f: BackendServer.Failure) {
            (if (f.code in 400..599) f.code else 400) to f.message
        } catch (e: NoSuchElementException) {
            400 to e.message
        }
        val body = gson.toJson(answer).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, body.size.toLong())
        ex.responseBody.write(body)
    }

    /** Waits up to 15 s for frames after [after] (those up to it count as taken) and answers them in order. */
    private fun poll(box: Mailbox, after: Long): List<ImFrame> = synchronized(box) {
        if (after >= 0) {
            box.taken = maxOf(box.taken, after)
            box.frames.removeAll { it.seq <= box.taken }
        }
        val until = System.currentTimeMillis() + 15_000
        while (box.frames.isEmpty() && System.currentTimeMillis() < until) {
            (box as Object).wait(until - System.currentTimeMillis())
        }
        box.frames.toList()
    }
}

private val imServers = Collections.synchronizedMap(WeakHashMap<BackendServer, ImServer>())

/** The IM part of this backend. */
val BackendServer.im: ImServer get() = imServers.getOrPut(this) { ImServer(this) }

fun BackendServer.deliver(toAccountId: Long, fromId: Long, typeu: Int, dataContent: String) =
    im.deliver(toAccountId.toString(), fromId.toString(), typeu, dataContent)

fun BackendServer.deliverInstant(toAccountId: Long, fromId: Long, body: Map<String, Any?>) =
    deliver(toAccountId, fromId, -1, Gson().toJson(mapOf("content" to Gson().toJson(body))))

fun BackendServer.deliverTransmission(toAccountId: Long, fromId: Long, body: Map<String, Any?>) =
    deliverInstant(toAccountId, fromId, mapOf("type" to 30, "content" to body))
