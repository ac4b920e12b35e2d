package invitation

import me.vidu.mobile.bean.chat.private_.PrivateRoomInfo

/**
 * Contract for an invitation call room: identity, status queries, cancelling, applying updated
 * room info and releasing.
 */
interface InvitationRoom {
    fun getRoomNumber(): String
    fun isFinished(): Boolean
    fun cancel(): Boolean
    fun updateRoomInfo(roomInfo: PrivateRoomInfo): Boolean
    fun isActive(): Boolean
    fun release()
}
