/*
 * When run on a transport that is not closed, counts one retry, reports a close to the transport's
 * listener, then starts a new connection.
 */
package rtc.signal

import app.log2.RtcLogger
import app.signaling.WebSocketTransport

class ReconnectJob(private val transport: WebSocketTransport) : Function0<Unit> {

    override fun invoke() {
        if (!transport.closed) {
            RtcLogger.instance.info("OkHttpWSTransport", "doing reconnect job, retryCount ${transport.retryStrategy.retryCount}")
            transport.retryStrategy.retried()
            // The listener hears of the close before connect() begins the new attempt.
            transport.transportListener.onClosed()
            transport.connect()
        }
    }
}
