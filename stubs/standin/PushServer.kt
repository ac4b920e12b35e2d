// Stands for Firebase Cloud Messaging's servers (a push service): the backend sends a message to the registration token an
// app registered (/notifyRegistrationToken), and the phone's messaging (the stand-in stubs/com/google/firebase/messaging) takes
// its token's messages. It lives on the backend stand-in's HTTP server under /push (where StandIns points vidu.push.url) and
// speaks plain HTTP long-poll. Messages wait for the token's next poll, as the push service keeps them for an offline phone.
// The act `as:USER_ID:push:TYPE[:TARGET]` has the service push to the app's account a notification about that user: the `data`
// the app reads ({type, targetId: TARGET or the user, title: the user's name, icon: the user's avatar}).
package standin

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** A notification message: what the notification shows, the activity action a tap opens (null: the launcher activity) and the
 * data handed to it as extras. */
data class PushMessage(val seq: Long, val title: String, val body: String, val clickAction: String?, val data: Map<String, String>)

class PushServer {
    private val seq = AtomicLong()
    private val mailboxes = ConcurrentHashMap<String, MutableList<PushMessage>>()
    /** Every message sent, in order. */
    val sent: MutableList<PushMessage> = Collections.synchronizedList(ArrayList())

    fun send(token: String, title: String, body: String, clickAction: String?, data: Map<String, String>): PushMessage {
        val message = PushMessage(seq.incrementAndGet(), title, body, clickAction, data)
        sent.add(message)
        val box = mailbox(token)
        synchronized(box) {
            box.add(message)
            (box as Object).notifyAll()
        }
        return message
    }

    private fun mailbox(token: String) = mailboxes.getOrPut(token) { ArrayList() }

    /** /push/poll (token, after: the last seq taken): waits up to 15 s for the token's messages after it and answers them. */
    internal fun serve(ex: HttpExchange, path: String, fields: Map<String, String>) {
        val (status, answer) = if (path == "poll" && fields["token"] != null) {
            val box = mailbox(fields.getValue("token"))
            val after = fields["after"]?.toLongOrNull() ?: 0
            200 to synchronized(box) {
                box.removeAll { it.seq <= after }
                val until = System.currentTimeMillis() + 15_000
                while (box.isEmpty() && System.currentTimeMillis() < until) (box as Object).wait(until - System.currentTimeMillis())
                box.toList()
            }
        } else 404 to "no such push path $path"
        val body = Gson().toJson(answer).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, body.size.toLong())
        ex.responseBody.write(body)
    }
}

private val pushServers = Collections.synchronizedMap(WeakHashMap<BackendServer, PushServer>())

/** The push service this backend sends through. */
val BackendServer.push: PushServer get() = pushServers.getOrPut(this) { PushServer() }

/** The action of FCMNavigatorActivity's intent filter: the backend names it as the notification's click action. */
const val PUSH_CLICK_ACTION = "me.vidu.mobile.action.PUSH"

internal fun BackendServer.installPushActs() {
    acts["push"] = { user, args ->
        val to = accounts.getValue(appAccount())
        val token = to.pushToken ?: throw BackendServer.Failure(404, "account ${to.id} has registered no push token")
        val data = mapOf("type" to (args.getOrNull(0)?.toInt() ?: 10), "targetId" to (args.getOrNull(1) ?: user.id.toString()),
            "title" to user.username, "icon" to user.avatar)
        push.send(token, user.username, "", PUSH_CLICK_ACTION, mapOf("data" to Gson().toJson(data)))
        "pushed to account ${to.id}"
    }
}
