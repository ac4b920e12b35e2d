/*
 * Reports a request failure to the room's event handler as error code 4.
 */
package rtc.room

class ErrorHandler constructor(
    private val room: TalteTor
) : (String?) -> Unit {
    override fun invoke(message: String?) {
        room.rtcConfig.eventHandler?.onError(room.roomNumber, 4, message)
    }
}
