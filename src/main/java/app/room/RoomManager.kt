/*
 * Keeps up to five chat room sessions in an LRU cache keyed by room number and forwards per-room
 * calls to the cached RoomSession. Sessions enter the cache only through createRoom. Every other
 * method looks a room up and does nothing, or returns false or null, when the room is absent or
 * has been evicted. Lookups count as use, so they also decide which session is evicted next and
 * which one existNotExpiredRoom inspects.
 */
package app.room

import androidx.collection.LruCache
import app.logger.LogManager
import me.vidu.mobile.bean.chat.private_.PrivateChatConfig
import me.vidu.mobile.bean.chat.private_.PrivateRoomInfo
import me.vidu.mobile.manager.chat.private_.PrivateRoom

object RoomManager : RoomRelay {
    /**
     * Adding a sixth room evicts the least recently used one. Eviction only drops the session from
     * the map; nothing here calls release on it.
     */
    private val roomCache = LruCache<String, RoomSession>(5)

    /**
     * Throws if roomNumber is null. A duplicate number is refused with false instead of replacing
     * the live session.
     */
    fun createRoom(roomInfo: PrivateRoomInfo): Boolean {
        if (roomCache.get(roomInfo.roomNumber!!) != null) {
            LogManager.error("RtmRoomManager", "createRoom failed -> ${roomInfo.roomNumber} is exist")
            return false
        }
        val room = PrivateRoom()
        room.createRoom(roomInfo)
        roomCache.put(roomInfo.roomNumber!!, room)
        return true
    }

    /**
     * snapshot() orders entries from least to most recently used, so after the loop last is the
     * most recently used session. That session counts if it is not closed and its number ends in a
     * creation time within the last hour. For example, a suffix of 1000000 with the current time
     * at 2800000 gives 1800000, which is within 3600000, so the result is true. An unparsable
     * suffix gives -1 and so false.
     */
    fun existNotExpiredRoom(): Boolean {
        if (roomCache.size() == 0) return false
        val entries = roomCache.snapshot().entries
        var last: RoomSession? = null
        for (entry in entries) {
            last = entry.value
        }
        if (last != null && !last.isClosed()) {
            val ts = parseCreateTime(last.getRoomNumber())
            // rooms older than one hour count as expired
            if (ts != -1L && (System.currentTimeMillis() - ts <= 3600000L)) {
                LogManager.error("RtmRoomManager", "existNotExpiredRoom -> roomNumber(${last.getRoomNumber()})")
                return true
            }
        }
        return false
    }

    fun getRoom(roomNumber: String): RoomSession? = roomCache[roomNumber]

    fun isRoomActive(roomNumber: String): Boolean = roomCache[roomNumber]?.isActive() ?: false

    fun updateChatConfig(roomNumber: String, config: PrivateChatConfig) {
        roomCache[roomNumber]?.setChatConfig(config)
    }

    override fun releaseRoom(roomNumber: String, action: String, times: Int) {
        roomCache[roomNumber]?.release(action, times)
    }

    fun updateRoomState(roomNumber: String, newState: Int) {
        roomCache[roomNumber]?.updateState(newState)
    }

    fun checkRoomOp(roomNumber: String, op: Int): Boolean = roomCache[roomNumber]?.checkOp(op) ?: false

    // the last "_"-separated part of a room number is its creation time in milliseconds
    private fun parseCreateTime(roomNumber: String): Long {
        // The number is split on "_", so "r_42" gives 42, and a number with no underscore is
        // parsed whole. An empty or non-numeric last part throws and yields -1.
        return try {
            val arr = roomNumber.split("_".toRegex()).toTypedArray()
            arr[arr.lastIndex].toLong()
        } catch (e: Exception) {
            LogManager.error("RtmRoomManager", "parseInvitationCreateTime failed -> ${e.message}")
            -1
        }
    }
}
