/*
 * Declares the release call, which RoomManager implements by forwarding to the cached session.
 */
package app.room

interface RoomRelay {
    fun releaseRoom(roomNumber: String, action: String, times: Int = 0)
}
