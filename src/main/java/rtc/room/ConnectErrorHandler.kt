/*
 * Reports a failed publish request to the room's event handler as error code 9.
 */
package rtc.room

class ConnectErrorHandler constructor(private val room: TalteTor) : (String?) -> Unit {
    override fun invoke(message: String?) {
        room.rtcConfig.eventHandler?.onError(
            room.roomNumber,
            9, message
        )
    }
}
