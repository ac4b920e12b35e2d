/*
 * On a receive-transport error, clears the user's hasConnectReceiveTransport flag before reporting
 * the failure to the room, so the room sees the user as unconnected while it handles the failure.
 */
package rtc.room

import com.solrinix.aar.mediasoup2.bean.RTCUser

class ReceiveTransportErrorHandler constructor(
    private val user: RTCUser,
    private val room: TalteTor
) : (String?) -> Unit {

    override fun invoke(message: String?) {
        user.hasConnectReceiveTransport = false;
        room.onConnectReceiveTransportFailed(message);
    }
}
