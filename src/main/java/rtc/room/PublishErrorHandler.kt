/*
 * Reports an error from a receive request to the room as a receive-transport failure.
 */
package rtc.room

class PublishErrorHandler constructor(
    private val room: TalteTor
) : (String?) -> Unit {
    override fun invoke(message: String?) {
        room.onConnectReceiveTransportFailed(message)
    }
}
