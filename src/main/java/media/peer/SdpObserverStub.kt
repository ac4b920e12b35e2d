/*
 * Implements every SdpObserver callback as a no-op, so subclasses override only what they need and
 * unhandled failures pass silently.
 */
package media.peer

import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

open class SdpObserverStub : SdpObserver {
    override fun onCreateFailure(errMsg: String) {

    }

    override fun onCreateSuccess(sessionDescription: SessionDescription) {

    }

    override fun onSetFailure(errMsg: String) {

    }

    override fun onSetSuccess() {

    }
}
