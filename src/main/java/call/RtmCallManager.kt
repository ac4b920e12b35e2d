/*
 * Keeps call invitations keyed by room number in two five-entry LRU caches, one for local
 * invitations and one for remote ones, and routes callers' room numbers to the matching invitation
 * object. Creation goes through the canCreate methods. They refuse while the most recently used
 * invitation in either cache is not active or open and its room number's timestamp is within 40
 * seconds, while RoomManager reports an unexpired room, or while the same room number is already
 * cached. The other methods look up an invitation by room number and delegate to it, logging and
 * returning false or doing nothing when it is absent.
 */
package call

import androidx.collection.LruCache
import app.logger.LogManager
import app.room.RoomManager
import invitation.BaseInvitation
import invitation.InvitationRoom
import invitation.InvitationSession
import me.vidu.mobile.bean.chat.private_.PrivateRoomInfo
import me.vidu.mobile.manager.call.LocalInvitation
import me.vidu.mobile.manager.call.RemoteInvitation

/**
 * RTM呼叫组件
 * */
object RtmCallManager {

    //本地邀请缓存:key->roomNumber
    private val localInvitationCache = LruCache<String, InvitationRoom>(5)

    //呼入邀请缓存:key->roomNumber
    private val remoteInvitationCache = LruCache<String, InvitationSession>(5)

    /**
     * 含有未过期的本地邀请
     * @return true表示有 false表示没有过期邀请
     * */
    private fun hasNotExpiredLocalInvitation(): Boolean {
        // snapshot() copies entries from least to most recently used, so after the loop invitation
        // holds the most recently used one; an empty cache leaves it null and the method returns
        // false.
        val map: MutableMap<String, InvitationRoom> = localInvitationCache.snapshot()
        var invitation: InvitationRoom? = null
        for ((_, value) in map) {
            invitation = value
        }
        // Only an invitation that is not active has its age checked. For example, room "x_1000"
        // parses to 1000, and at a clock of 30000 the difference 29000 is within 40000, so the
        // result is true.
        if (invitation != null && !invitation.isActive()) {
            val startTime = parseRoomCreateTime(invitation.getRoomNumber())
            if (startTime == -1L) return false
            val totalTime = 40000L
            if (System.currentTimeMillis() - startTime <= totalTime) {
                LogManager.error("RtmCallManager",
                    "existNotExpiredLocalInvitation -> roomNumber(${invitation.getRoomNumber()})")
                return true
            }
        }
        return false
    }

    /**
     * 含有未过期的远程邀请
     * @return true表示有 false表示没有过期邀请
     * */
    private fun hasNotExpiredRemoteInvitation(): Boolean {
        // An empty cache returns false at once; an empty snapshot would also end in false.
        if (remoteInvitationCache.size() == 0) return false
        val map: MutableMap<String, InvitationSession> = remoteInvitationCache.snapshot()
        var invitation: InvitationSession? = null
        for ((_, value) in map) {
            invitation = value
        }
        // Same age rule as the local check, using isOpen() and the session id as the timestamped
        // room number.
        if (invitation != null && !invitation.isOpen()) {
            val startTime = parseRoomCreateTime(invitation.getSessionId())
            if (startTime == -1L) return false
            val totalTime = 40000L
            if (System.currentTimeMillis() - startTime <= totalTime) {
                LogManager.error("RtmCallManager",
                    "existNotExpiredRemoteInvitation -> roomNumber(${invitation.getSessionId()})")
                return true
            }
        }
        return false
    }

    /**
     * 呼叫模块是否忙
     * 1、是否有未过期的房间(至少存在一个未过期)
     * */
    private fun isCallBusy(): Boolean {
        return RoomManager.existNotExpiredRoom()
    }

    /**
     * 解析频道的创建时间
     * */
    private fun parseRoomCreateTime(roomNumber: String): Long {
        try {
            // Takes the text after the last underscore as milliseconds: "a_b_1500" gives 1500, and
            // a string without underscores is parsed whole.
            val segments = roomNumber.split(Regex("_")).toTypedArray()
            return segments[segments.size - 1].toLong()
        } catch (e: Exception) {
            // A non-numeric tail throws NumberFormatException, which lands here; the -1 result
            // makes both expiry checks return false.
            LogManager.error("RtmCallManager", "parseRoomCreateTime failed -> ${e.message}")
        }
        return -1L
    }

    /* ============================ 远程邀请对外操作接口 ============================ */

    /**
     * 接听远程邀请
     * @param roomNumber [roomNumber]该邀请场景对应的房间号
     * @return 返回true表示接听操作成功
     * @return 返回false表示接听操作失败
     * */
    fun acceptRemoteInvitation(roomNumber: String): Boolean {
        val invitation = getRemoteInvitation(roomNumber)
        if (invitation == null) {
            LogManager.error("RtmCallManager",
                "acceptRemoteInvitation failed -> not find invitation($roomNumber)")
            return false
        }
        return invitation.isPending()
    }

    /**
     * Synchronized on the object, unlike the remote counterpart; the direct cache get also marks
     * the entry most recently used.
     */
    @Synchronized
    fun addLocalInvitationState(roomNumber: String, state: Int): Boolean {
        val invitation = localInvitationCache.get(roomNumber)
        if (invitation != null) {
            // The cast reaches addState on the shared base type, and its result is returned
            // unchanged.
            return (invitation as BaseInvitation).addState(state)
        }
        LogManager.error("RtmCallManager",
            "addLocalInvitationState($state) failed -> not find invitation($roomNumber)")
        return false
    }

    /**
     * 添加房间会话状态
     * @param roomNumber [roomNumber]该邀请场景对应的房间号
     * @param state 需要添加的状态值
     * @return true表示状态添加成功 false表示状态添加失败
     * */
    fun addRemoteInvitationState(roomNumber: String, state: Int): Boolean {
        // Same lookup and addState delegation as the local variant, but without synchronization.
        val invitation = getRemoteInvitation(roomNumber)
        if (invitation != null) {
            return (invitation as BaseInvitation).addState(state)
        }
        LogManager.error("RtmCallManager",
            "addRemoteInvitationState($state) failed -> not find invitation($roomNumber)")
        return false
    }

    /**
     * 开始远程邀请的响铃
     * @param roomNumber [roomNumber]该邀请场景对应的房间号
     * */
    fun startRemoteRing(roomNumber: String) {
        (getRemoteInvitation(roomNumber) as RemoteInvitation?)?.cancelAlarm()
    }

    /**
     * 停止远程邀请的响铃
     * @param roomNumber [roomNumber]该邀请场景对应的房间号
     * */
    fun stopRemoteRing(roomNumber: String) {
        (getRemoteInvitation(roomNumber) as RemoteInvitation?)?.cancelCheckShowJob()
    }

    /**
     * 释放远程呼叫邀请
     * @param roomNumber [roomNumber]该邀请场景对应的房间号
     * */
    fun releaseRemoteInvitation(roomNumber: String) {
        val invitation = getRemoteInvitation(roomNumber)
        if (invitation == null) {
            LogManager.error("RtmCallManager",
                "releaseRemoteInvitation failed -> not find invitation($roomNumber)")
            return
        }
        // The entry stays in remoteInvitationCache until evicted, because nothing in this object
        // removes it, so later lookups by this room number still find it.
        invitation.release()
    }

    /**
     * 响应远程邀请
     * @param roomNumber [roomNumber]该邀请场景对应的房间号
     * */
    fun responseRemoteInvitation(roomNumber: String): Boolean {
        val invitation = getRemoteInvitation(roomNumber)
        if (invitation == null) {
            LogManager.error("RtmCallManager",
                "responseRemoteInvitation failed -> not find invitation($roomNumber)")
            return false
        }
        return invitation.isPlaying()
    }

    /**
     * 拒绝远程邀请
     * @param roomNumber [roomNumber]该邀请场景对应的房间号
     * */
    fun refuseRemoteInvitation(roomNumber: String): Boolean {
        val invitation = getRemoteInvitation(roomNumber)
        if (invitation == null) {
            LogManager.error("RtmCallManager",
                "refuseRemoteInvitation failed -> not find invitation($roomNumber)")
            return false
        }
        return invitation.isEnded()
    }

    /**
     * Clears the cached invitation's states and then restarts it; a room number with no invitation
     * makes both calls no-ops.
     */
    fun clearRemoteInvitation(roomNumber: String) {
        val invitation = getRemoteInvitation(roomNumber)
        invitation?.clearStates()
        invitation?.startInvitation()
    }

    /* ============================ 公共对外操作接口 ============================ */

    fun getRemoteInvitation(roomNumber: String): InvitationSession? {
        // LruCache.get counts as a use, so every lookup moves the room to the most-recent end that
        // the expiry checks read.
        return remoteInvitationCache.get(roomNumber)
    }

    fun getLocalInvitation(roomNumber: String): InvitationRoom? {
        return localInvitationCache.get(roomNumber)
    }

    /**
     * 创建本地呼叫邀请
     * @param roomInfo 频道房间信息
     * @return 邀请场景对象实例
     * */
    fun createLocalInvitation(roomInfo: PrivateRoomInfo): InvitationRoom? {
        //条件判断
        val roomNumber = roomInfo.roomNumber
        // A null or empty room number is rejected before the creation gate runs.
        if (roomNumber.isNullOrEmpty()) {
            LogManager.error("RtmCallManager",
                "createLocalInvitation failed -> roomNumber is null")
            return null
        }
        if (!canCreateLocalInvitation(roomInfo.roomNumber)) return null
        //创建本地呼叫邀请
        val invitation: InvitationRoom = LocalInvitation()
        // An invitation whose room info is rejected is released and never cached, so the room
        // number stays free for another attempt.
        if (!invitation.updateRoomInfo(roomInfo)) {
            invitation.release()
            return null
        }
        // Cached only after success; putting a sixth room number evicts the least recently used
        // entry.
        localInvitationCache.put(roomInfo.roomNumber!!, invitation)
        return invitation
    }

    /**
     * 创建远程呼叫邀请
     * @param roomInfo 频道房间信息
     * @return 呼入邀请场景对象实例
     * */
    fun createRemoteInvitation(roomInfo: PrivateRoomInfo): InvitationSession? {
        //条件判断
        val roomNumber = roomInfo.roomNumber
        if (roomNumber.isNullOrEmpty()) {
            LogManager.error("RtmCallManager",
                "createLocalInvitation failed -> roomNumber is null")
            return null
        }
        if (!canCreateRemoteInvitation(roomInfo.roomNumber)) return null
        //创建远程呼叫邀请
        val invitation = RemoteInvitation()
        // A failed create is released and not cached, mirroring the local path.
        if (!invitation.create(roomInfo)) {
            invitation.release()
            return null
        }
        remoteInvitationCache.put(roomInfo.roomNumber!!, invitation)
        // The new invitation receives state 10 only after it is cached; a failed create never gets
        // it.
        invitation.addState(10)
        return invitation
    }

    /**
     * Checks run in order: any live local invitation, any live remote invitation, or a busy room
     * blocks a new one, even for a different room. A null or empty roomNumber skips only the
     * duplicate check.
     */
    fun canCreateLocalInvitation(roomNumber: String?): Boolean {
        if (hasNotExpiredLocalInvitation()) return false
        if (hasNotExpiredRemoteInvitation()) return false
        if (isCallBusy()) return false
        if (!roomNumber.isNullOrEmpty()) {
            if (localInvitationCache.get(roomNumber) != null) return false
        }
        return true
    }

    /**
     * Same gate as the local variant, except that the duplicate check looks only in the remote
     * cache.
     */
    fun canCreateRemoteInvitation(roomNumber: String?): Boolean {
        if (hasNotExpiredLocalInvitation()) return false
        if (hasNotExpiredRemoteInvitation()) return false
        if (isCallBusy()) return false
        if (!roomNumber.isNullOrEmpty()) {
            if (getRemoteInvitation(roomNumber) != null) return false
        }
        return true
    }

    fun isLocalInvitationEnded(roomNumber: String): Boolean {
        // A room with no cached invitation counts as ended and returns true; otherwise the
        // invitation's isActive() value is returned as is.
        return getLocalInvitation(roomNumber)?.isActive() ?: true
    }

    fun isRemoteInvitationEnded(roomNumber: String): Boolean {
        // A room with no cached invitation returns true; otherwise the invitation's isOpen() value
        // is returned as is.
        return getRemoteInvitation(roomNumber)?.isOpen() ?: true
    }

    fun hasRemoteInvitationState(roomNumber: String, state: Int): Boolean {
        // A room with no cached invitation reports false for every state.
        return getRemoteInvitation(roomNumber)?.hasState(state) ?: false
    }

    /**
     * 发送本地远程会话
     * @param roomNumber [roomNumber]该邀请场景对应的房间号
     * */
    fun sendLocalInvitation(roomNumber: String): Boolean {
        val invitation = getLocalInvitation(roomNumber)
        if (invitation == null) {
            LogManager.error("RtmCallManager",
                "sendLocalInvitation failed -> not find invitation($roomNumber)")
            return false
        }
        return invitation.isFinished()
    }

    /**
     * 取消本地远程会话
     * @param roomNumber [roomNumber]该邀请场景对应的房间号
     * */
    fun cancelLocalInvitation(roomNumber: String): Boolean {
        val invitation = getLocalInvitation(roomNumber)
        if (invitation == null) {
            LogManager.error("RtmCallManager",
                "cancelLocalInvitation failed -> not find invitation($roomNumber)")
            return false
        }
        // Returns whatever cancel() reports; the entry is not removed from localInvitationCache.
        return invitation.cancel()
    }

}
