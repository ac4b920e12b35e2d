// The backend stand-in's settings and support paths: reminders, feedback and the policy pages the app's web view opens.
package standin

import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/** Per-server settings and support state: each account's reminder, and the feedback received. */
class SystemBook {
    /** Account id to (on, every N hours). */
    val reminders = ConcurrentHashMap<Long, Pair<Boolean, Int>>()
    val feedback: MutableList<Map<String, String>> = Collections.synchronizedList(ArrayList())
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
}
