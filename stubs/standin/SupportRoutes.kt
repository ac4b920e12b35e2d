// Part of the backend stand-in: what the service itself says to an account. System notifications are messages from user
// "0" (type 110), which the app keeps under owner "0"; the customer service chat is with the support user 5017 (text 210,
// picture 260, video 270) through the message/*ByContactUs paths. Also the chat backup's place (/user/getResourcePath,
// target 320: the zip the account last uploaded with that target) and the burn-after-reading mark (/message/instantRead).
// Both kinds of message are kept with the text chat's (ChatStore) and reach the app over IM as a text chat message.
// Acts of the support staff (as:5017:VERB:ARGS), addressed to the account last connected to IM (else the anchor, 1):
//   notice:WORDS   a system notification with those words
//   reply:WORDS    support's answer in the customer service chat
package standin

import com.google.gson.Gson

private const val SUPPORT = "5017"

/** The account the support staff write to: the one last connected to IM, else the anchor. */
private fun BackendServer.addressee(): Long = accounts.keys.filter { im.isOnline(it) }.maxOrNull() ?: 1L

/** Stores a message of the service ("0") or of support to [to] and delivers it over IM as a text chat message. */
private fun BackendServer.serviceMessage(from: String, to: Long, type: Int, content: String): Map<String, Any?> {
    val sender = accounts[from.toLong()]
    val m = mutableMapOf<String, Any?>("id" to "m${chat.ids.incrementAndGet()}", "type" to type, "sendUserId" to from,
        "sendUserAvatar" to sender?.avatar.orEmpty(), "sendUsername" to sender?.username.orEmpty(), "receiveUserId" to to.toString(),
        "content" to content, "createdTime" to System.currentTimeMillis(), "read" to false, "enableReceipt" to false)
    chat.messages.add(m)
    deliverInstant(to, from.toLong(), mapOf("type" to 10, "message" to m))
    return m
}

private fun BackendServer.supportChat(me: String) = chat.between(me, SUPPORT).filter { it["type"] in listOf(210, 260, 270) }

internal fun BackendServer.installSupportRoutes() {
    val gson = Gson()
    route("message/sendByContactUs") { c ->
        val me = signedIn(c)
        if (c.field("receiveUserId") != SUPPORT) throw BackendServer.Failure(400, "contact us goes to $SUPPORT")
        val (type, content) = when (c.field("type")) {
            "text" -> 210 to c.field("content")
            "image" -> 260 to gson.toJson(mapOf("imageUrl" to c.field("content"), "imageRatio" to c.field("imageRatio").toFloat()))
            "video" -> 270 to gson.toJson(mapOf("videoUrl" to c.field("content"), "imageRatio" to c.field("imageRatio").toFloat(),
                "duration" to c.field("duration").toInt()))
            else -> throw BackendServer.Failure(400, "unknown message type ${c.field("type")}")
        }
        val m = mutableMapOf<String, Any?>("id" to "m${chat.ids.incrementAndGet()}", "type" to type, "sendUserId" to me.id.toString(),
            "sendUserAvatar" to me.avatar, "sendUsername" to me.username, "receiveUserId" to SUPPORT, "content" to content,
            "createdTime" to System.currentTimeMillis(), "read" to false, "enableReceipt" to false)
        chat.messages.add(m)
        mapOf("message" to m, "isPullAiMessage" to false)
    }
    // Pages of the customer service chat, newest first (pageNumber from 1).
    route("message/recentListByContactUs") { c ->
        val me = signedIn(c).id.toString()
        val size = c.field("pageSize").toInt()
        c.field("targetUserId")
        mapOf("messagePage" to mapOf("list" to supportChat(me).reversed().drop((c.field("pageNumber").toInt() - 1) * size).take(size)))
    }
    // Without messageIds (GET): everything support sent the account is read; with them, those messages.
    route("message/readByContactUs") { c ->
        val me = signedIn(c).id.toString()
        val ids = c.fields["messageIds"]?.let { gson.fromJson(it, Array<String>::class.java).toSet() }
        supportChat(me).filter { it["receiveUserId"] == me && (ids == null || it["id"] in ids) }.forEach { it["read"] = true }
        null
    }
    // The users asked for (support), each with the last message of the chat and how many of theirs are unread.
    route("message/unreadListByContactUs") { c ->
        val me = signedIn(c).id.toString()
        mapOf("sendUserList" to gson.fromJson(c.field("targetUserIds"), Array<String>::class.java).mapNotNull { uid ->
            val u = accounts[uid.toLongOrNull() ?: return@mapNotNull null] ?: return@mapNotNull null
            val messages = chat.between(me, uid)
            mapOf("userId" to uid, "username" to u.username, "avatar" to u.avatar, "lastMessage" to messages.lastOrNull(),
                "unreadCount" to messages.count { it["receiveUserId"] == me && it["read"] == false })
        })
    }
    // The burn-after-reading picture or video was viewed (by its sender or its addressee): read, and gone from the chat's pages.
    route("message/instantRead") { c ->
        val me = signedIn(c).id.toString()
        val m = synchronized(chat.messages) {
            chat.messages.firstOrNull { it["id"] == c.field("messageId") && (it["receiveUserId"] == me || it["sendUserId"] == me) }
        }
            ?: throw BackendServer.Failure(404, "no message ${c.field("messageId")}")
        m["read"] = true
        chat.messages.remove(m)
        null
    }
    // Target 320: the chat backup the account last uploaded (user/upload, fileName chat_user.zip); "" when there is none.
    route("user/getResourcePath") { c ->
        val me = signedIn(c)
        if (c.field("target") != "320") throw BackendServer.Failure(400, "unknown target ${c.field("target")}")
        val path = "${me.id}/chat_user.zip"
        mapOf("url" to if (uploadedFiles.containsKey(path)) start() + "files/" + path else "")
    }
    acts["notice"] = { _, args -> serviceMessage("0", addressee(), 110, args.joinToString(":"))["id"] }
    acts["reply"] = { u, args ->
        if (u.id.toString() != SUPPORT) throw BackendServer.Failure(403, "only support answers there")
        serviceMessage(SUPPORT, addressee(), 210, args.joinToString(":"))["id"]
    }
}
