// The other end of a 1-to-1 call in the backend stand-in: what a seeded user's device does in a call (the launcher's
// `as:USER_ID:call[:TARGET]`, `answer`, `refuse`, `hangup`), and the IM server's room channels (join, leave) that the
// app's private room uses. Call messages travel as IM instant messages of type "call" (status 10 invite, 25 ringing,
// 30 cancel, 40 accept, 50 refuse).
package standin

import com.google.gson.Gson

private val gson = Gson()

internal fun BackendServer.installCallActs() {
    acts["call"] = { user, args ->
        val target = accounts[args.firstOrNull()?.toLongOrNull() ?: 1L] ?: throw BackendServer.Failure(404, "no such user")
        val room = openCallRoom(user, target)
        sendCall(room, user.id, 10)
        room.number
    }
    acts["answer"] = { user, _ ->
        val room = ringing(user.id)
        connectCall(room, user.id)
        sendCall(room, user.id, 40)
        room.number
    }
    acts["refuse"] = { user, _ ->
        val room = ringing(user.id)
        sendCall(room, user.id, 50)
        room.number
    }
    acts["hangup"] = { user, _ ->
        val room = calls.rooms.values.filter { (it.callerId == user.id || it.calleeId == user.id) && !it.ended }
            .maxByOrNull { it.created } ?: throw BackendServer.Failure(404, "no call")
        if (room.status == "calling") {
            room.status = "cancelled"
            sendCall(room, user.id, 30)
        } else {
            endCallChat(room, user.isAgentUser)
            room.leaveMedia(user.id)
            leaveChannel(room.number, user.id)
        }
        room.number
    }
    im.listeners.add { frame -> runCatching { onAppFrame(frame) } }
}

/** The latest call that rings at [userId]. */
private fun BackendServer.ringing(userId: Long) =
    calls.rooms.values.filter { it.calleeId == userId && it.status == "calling" }.maxByOrNull { it.created }
        ?: throw BackendServer.Failure(404, "no call ringing")

/** The call is answered: [deviceOf]'s device (a seeded user) joins the room's media and IM channels. */
fun BackendServer.connectCall(room: CallRoom, deviceOf: Long) {
    room.status = "connected"
    room.acceptedAt = System.currentTimeMillis()
    room.joinMedia(deviceOf)
    val others = calls.imChannels.getOrPut(room.number) { java.util.concurrent.ConcurrentHashMap.newKeySet() }.toList()
    calls.imChannels.getValue(room.number).add(deviceOf)
    others.forEach { deliver(it, 0, 3001, gson.toJson(mapOf("channelName" to room.number, "userId" to deviceOf.toString()))) }
}

private fun BackendServer.leaveChannel(channel: String, userId: Long) {
    val members = calls.imChannels[channel] ?: return
    members.remove(userId)
    members.forEach { deliver(it, 0, 3011, gson.toJson(mapOf("channelName" to channel, "userId" to userId.toString()))) }
}

/** A call message from [fromId] to the other side of [room]. */
private fun BackendServer.sendCall(room: CallRoom, fromId: Long, status: Int, type: String = "call") {
    val from = accounts.getValue(fromId)
    val to = if (fromId == room.callerId) room.calleeId else room.callerId
    deliverInstant(to, fromId, mapOf("type" to type, "status" to status, "sendUserId" to fromId.toString(),
        "receiveUserId" to to.toString(), "channelName" to room.number, "extra" to "default",
        "user" to mapOf("userId" to from.id.toString(), "username" to from.username, "avatar" to from.avatar)))
}

/** What the app sends: call messages reach the seeded user's device, channel joins and leaves the IM server. */
@Suppress("UNCHECKED_CAST")
private fun BackendServer.onAppFrame(frame: ImFrame) {
    val data = gson.fromJson(frame.dataContent, Map::class.java) as Map<String, Any?>
    val from = frame.from.toLong()
    when (frame.typeu) {
        -1 -> {
            val content = data["content"].let { if (it is String) gson.fromJson(it, Map::class.java) else it } as? Map<String, Any?> ?: return
            val room = calls.rooms[content["channelName"] as? String] ?: return
            // The callee's device rings when the invitation arrives: its call dialog opens (as the app's chat/dialogOpen marks it).
            if (content["type"] == "call" && (content["status"] as? Number)?.toInt() == 10) {
                room.dialogOpened = true
                sendCall(room, frame.to.toLong(), 25)
            }
        }
        3001 -> {
            val channel = data["channelName"] as? String ?: return
            val members = calls.imChannels.getOrPut(channel) { java.util.concurrent.ConcurrentHashMap.newKeySet() }
            val others = members.toList()
            members.add(from)
            deliver(from, 0, 3002, gson.toJson(mapOf("channelName" to channel, "userId" to frame.from)))
            // Each device already in the channel tells the newcomer that it sees the join.
            val room = calls.rooms[channel] ?: return
            others.filter { it != from }.forEach { sendCall(room, it, 110, "join_1v1_channel") }
        }
        3011 -> {
            val channel = data["channelName"] as? String ?: return
            calls.imChannels[channel]?.remove(from)
            deliver(from, 0, 3012, gson.toJson(mapOf("channelName" to channel, "userId" to frame.from)))
        }
    }
}
