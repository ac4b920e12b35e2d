// Part of the backend stand-in: the relations between accounts (friends, friend requests, follows, profile visits,
// blocks), kept in memory in this one place, with the routes that read and change them and the acts through which
// seeded users make them. Other routes (profiles, calls, IM) call the members here rather than keep their own.
package standin

import standin.BackendServer.Call
import standin.BackendServer.Failure

class Relations(private val backend: BackendServer) {
    /** A friend request from [from] to [to]; [state] is pending, approved or rejected. */
    class Request(val id: Long, val from: Long, val to: Long, val time: Long) {
        var state = "pending"
    }

    // Each keyed by (owner, other) with the time it began: friends both ways, follows as (follower, followed),
    // blocks as (blocker, blocked), visits as (visitor, visited) with the latest visit.
    private val friends = LinkedHashMap<Pair<Long, Long>, Long>()
    private val follows = LinkedHashMap<Pair<Long, Long>, Long>()
    private val blocks = LinkedHashMap<Pair<Long, Long>, Long>()
    private val visits = LinkedHashMap<Pair<Long, Long>, Long>()
    private val requests = ArrayList<Request>()
    private var lastTime = 0L

    init {
        backend.route("friend/list") { c -> mapOf("friendPage" to mapOf("list" to page(c, friendsOf(me(c)).map { row(it) }))) }
        backend.route("friend/delete") { c -> unfriend(me(c), other(c, "friendUserId")); null }
        backend.route("friend/block") { c -> block(me(c), other(c, "targetUserId")); null }
        backend.route("friend/unblock") { c -> unblock(me(c), other(c, "targetUserId")); null }
        backend.route("friend/blockedList") { c ->
            val rows = edgesFrom(blocks, me(c)).map { (id, time) -> row(id) + ("blockedTime" to time) }
            mapOf("blockedPage" to mapOf("list" to page(c, rows)))
        }
        backend.route("friend/apply") { c ->
            c.field("type")
            mapOf("relation" to apply(me(c), other(c, "targetUserId")), "message" to null)
        }
        backend.route("friend/requestList") { c ->
            val pending = pendingTo(me(c))
            val rows = pending.map { row(it.from) + mapOf("applyId" to it.id.toString(), "id" to it.from.toString()) }
            mapOf("requestPage" to mapOf("list" to page(c, rows), "totalRow" to pending.size))
        }
        backend.route("friend/requestAudit") { c ->
            audit(me(c), c.field("applyId").toLongOrNull() ?: 0, c.field("action"))
            mapOf("message" to null)
        }
        backend.route("user/follow") { c ->
            c.field("type")
            mapOf("status" to if (toggleFollow(me(c), other(c, "id"))) 10 else 30)
        }
        backend.route("user/followList") { c -> followList(me(c), c.field("type").toInt(), other(c, "targetUserId"), c) }
        backend.route("user/visitorInfo") { c ->
            val rows = edgesTo(visits, me(c)).map { (id, time) -> row(id) + ("createdTime" to time) }
            mapOf("visitorCount" to rows.size, "visitorUserInfoList" to rows)
        }
        backend.acts["friendRequest"] = { user, args -> apply(user.id, target(args)) }
        backend.acts["acceptFriend"] = { user, args ->
            val request = pendingTo(user.id).firstOrNull { it.from == target(args) } ?: throw Failure(404, "no request")
            audit(user.id, request.id, "approved")
        }
        backend.acts["follow"] = { user, args -> follow(user.id, target(args)) }
        backend.acts["visit"] = { user, args -> visit(user.id, target(args)) }
    }

    @Synchronized fun areFriends(a: Long, b: Long) = friends.containsKey(a to b)
    @Synchronized fun isFollowing(follower: Long, followed: Long) = follows.containsKey(follower to followed)
    @Synchronized fun isBlocked(blocker: Long, blocked: Long) = blocks.containsKey(blocker to blocked)
    @Synchronized fun friendsOf(user: Long) = edgesFrom(friends, user).map { it.first }
    @Synchronized fun followingOf(user: Long) = edgesFrom(follows, user).map { it.first }
    @Synchronized fun fansOf(user: Long) = edgesTo(follows, user).map { it.first }
    @Synchronized fun visitorsOf(user: Long) = edgesTo(visits, user).map { it.first }
    @Synchronized fun pendingTo(user: Long) = requests.filter { it.to == user && it.state == "pending" }.reversed()

    /** [from] asks [to] to be friends: a pending request, or friends at once where [to] had asked [from]. */
    @Synchronized
    fun apply(from: Long, to: Long): String {
        if (from == to) throw Failure(400, "cannot befriend oneself")
        if (isBlocked(to, from)) throw Failure(403, "blocked by the user")
        if (areFriends(from, to)) return "friends"
        requests.firstOrNull { it.from == to && it.to == from && it.state == "pending" }?.let {
            audit(from, it.id, "approved")
            return "friends"
        }
        if (requests.none { it.from == from && it.to == to && it.state == "pending" }) {
            requests.add(Request(requests.size + 1L, from, to, now()))
        }
        return "applied"
    }

    /** [user] approves or rejects the request [applyId] made to them. */
    @Synchronized
    fun audit(user: Long, applyId: Long, action: String) {
        val request = requests.firstOrNull { it.id == applyId && it.to == user && it.state == "pending" }
            ?: throw Failure(404, "no pending request $applyId")
        when (action) {
            "approved" -> befriend(request.from, request.to)
            "rejected" -> Unit
            else -> throw Failure(400, "unknown action $action")
        }
        request.state = action
    }

    @Synchronized
    fun befriend(a: Long, b: Long) {
        val time = now()
        friends[a to b] = time
        friends[b to a] = time
        requests.filter { it.state == "pending" && setOf(it.from, it.to) == setOf(a, b) }.forEach { it.state = "approved" }
    }

    @Synchronized
    fun unfriend(a: Long, b: Long) {
        friends.remove(a to b)
        friends.remove(b to a)
    }

    /** [blocker] blocks [blocked]: they stop being friends until unblocked and befriended again. */
    @Synchronized
    fun block(blocker: Long, blocked: Long) {
        unfriend(blocker, blocked)
        blocks[blocker to blocked] = now()
    }

    @Synchronized
    fun unblock(blocker: Long, blocked: Long) {
        blocks.remove(blocker to blocked)
    }

    @Synchronized
    fun follow(follower: Long, followed: Long) {
        if (follower == followed) throw Failure(400, "cannot follow oneself")
        follows.putIfAbsent(follower to followed, now())
    }

    /** Follows [followed], or unfollows where [follower] already follows; true when now following. */
    @Synchronized
    fun toggleFollow(follower: Long, followed: Long): Boolean {
        if (follows.remove(follower to followed) != null) return false
        follow(follower, followed)
        return true
    }

    @Synchronized
    fun visit(visitor: Long, visited: Long) {
        if (visitor == visited) return
        visits.remove(visitor to visited)
        visits[visitor to visited] = now()
    }

    /**
     * Type 10 the viewer's fans, 20 the viewer's follows, 30 and 40 another user's fans and follows. On the viewer's
     * own lists a row is 20 when the follow goes both ways, else 10; on another's, each row is told as the viewer
     * stands to it: 99 an anchor (not to be followed), 20 both ways, 10 only the viewer follows, 5 neither.
     */
    @Synchronized
    private fun followList(viewer: Long, type: Int, target: Long, c: Call): Map<String, Any?> {
        val users = if (type == 10 || type == 30) fansOf(target) else followingOf(target)
        val rows = users.map { id ->
            val status = when {
                type == 10 -> if (isFollowing(viewer, id)) 20 else 10
                type == 20 -> if (isFollowing(id, viewer)) 20 else 10
                backend.accounts[id]?.isAgentUser == true -> 99
                isFollowing(viewer, id) -> if (isFollowing(id, viewer)) 20 else 10
                else -> 5
            }
            row(id) + ("status" to status)
        }
        val key = if (type == 10 || type == 30) "followedPage" else "followingPage"
        return mapOf(key to mapOf("list" to page(c, rows), "totalRow" to rows.size))
    }

    /** The user fields that every list row carries. */
    fun row(id: Long): Map<String, Any?> {
        val a = backend.accounts[id] ?: return mapOf("userId" to id.toString())
        return mapOf("userId" to id.toString(), "serial" to "S$id", "username" to a.username, "avatar" to a.avatar,
            "gender" to a.gender, "countryName" to a.country, "onlineStatus" to backend.online(a))
    }

    /** Newest first: the others that [user] has an edge to, with its time. */
    private fun edgesFrom(edges: Map<Pair<Long, Long>, Long>, user: Long) =
        edges.entries.filter { it.key.first == user }.map { it.key.second to it.value }.sortedByDescending { it.second }

    private fun edgesTo(edges: Map<Pair<Long, Long>, Long>, user: Long) =
        edges.entries.filter { it.key.second == user }.map { it.key.first to it.value }.sortedByDescending { it.second }

    private fun <T> page(c: Call, rows: List<T>): List<T> {
        val number = c.fields["pageNumber"]?.toIntOrNull() ?: 1
        val size = c.fields["pageSize"]?.toIntOrNull() ?: rows.size
        return rows.drop((number - 1).coerceAtLeast(0) * size).take(size)
    }

    private fun me(c: Call) = backend.signedIn(c).id

    private fun other(c: Call, field: String): Long {
        val id = c.field(field).toLongOrNull()
        if (id == null || !backend.accounts.containsKey(id)) throw Failure(404, "no user ${c.fields[field]}")
        return id
    }

    /** The act's first argument, else the anchor account (id 1). */
    private fun target(args: List<String>) = args.firstOrNull()?.toLong() ?: 1L

    /** Strictly increasing, so that the newest-first order holds within one millisecond. */
    private fun now(): Long {
        lastTime = maxOf(System.currentTimeMillis(), lastTime + 1)
        return lastTime
    }
}
