/*
 * Wraps a WebSocket transport for JSON request and response signaling, where each pending Request
 * waits in requests under its id. It leaves requests only when a message with the same id arrives
 * or its delayed timeout action runs. Incoming messages that carry an id complete the matching
 * request through onSuccess or onFailure. Messages without an id go to the subclass through
 * onNotification. Connection events update connected and are passed on to listener, but every
 * callback returns early while closed is true. The transport is opened in the constructor, and
 * closed becomes false only after open() returns.
 */
package rtc.signal

import app.log2.RtcLogger
import app.signaling.Transport
import app.signaling.WebSocketTransport
import com.solrinix.aar.mediasoup2.config.signal.SignalConfig
import com.solrinix.aar.task.TaskUtil
import kotlinx.coroutines.Job
import task.TaskScope
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

abstract class SignalTransport(
    url: String, host: String, signalConfig: SignalConfig,
    private val scope: TaskScope, protected val listener: ConnectionListener
) {

    protected val transport: Transport
    /**
     * Pending requests keyed by request id; an entry is removed by whichever of the matching reply
     * or the timeout action runs first.
     */
    protected val requests = ConcurrentHashMap<Int, Request>()

    protected var connected = false
    /**
     * Starts true, so any transport callback that arrives before open() returns is ignored.
     */
    protected var closed = true

    init {
        transport = WebSocketTransport(url, host,
                signalConfig.retryStrategyFactory, object : Transport.TransportListener {
            override fun onMessage(message: JSONObject) {
                if (closed) return
                try {
                    if (message.has("id")) {
                        // remove() both finds and claims the request, so a reply whose id is
                        // unknown or already timed out is dropped without notice.
                        val request = requests.remove(message.getInt("id"))
                        if (request != null) {
                            // Cancels the pending timeout so it cannot also report a failure for
                            // this request; the job may be null.
                            request.timeoutJob?.cancel()
                            if (message.has("error")) {
                                // The error field is read as a string and parsed again as JSON
                                // with code and message; a malformed error lands in the catch
                                // below and is only logged.
                                val error = JSONObject(message.getString("error"))
                                request.onFailure(error.getInt("code"), error.getString("message"))
                            } else {
                                request.onSuccess(message)
                            }
                        }
                    } else {
                        this@SignalTransport.onNotification(message)
                    }
                } catch (e: Throwable) {
                    RtcLogger.instance.error("RTCTransportHandler",
                        "onMessage failed -> errMsg(${e.message}) message($message)"
                    )
                }
            }

            override fun onRetry() {}

            override fun onDisconnected() {
                if (closed) return
                connected = false
                listener.onDisconnected()
            }

            override fun onClosed() {
                if (closed) return
                connected = false
                listener.onClosed()
            }

            override fun onFailed(reason: String?, serverError: Boolean) {
                if (closed) return
                connected = false
                listener.onFailed(reason, serverError)
            }

            override fun onConnected() {
                if (closed) return
                connected = true
                listener.onConnected()
            }
        })

        transport.open()
        closed = false
    }

    protected abstract fun onNotification(message: JSONObject)

    inner class Request(val requestId: Int, val method: String,
                        timeout: Long, val callback: ResponseCallback?
    ) : ResponseCallback {

        // Scheduled while the Request object is being built, so the timeout starts counting from
        // construction.
        val timeoutJob: Job? = TaskUtil.delay(
                timeout, RequestTimeoutAction(this@Request), scope
        )

        override fun onSuccess(data: JSONObject) {
            RtcLogger.instance.debug("RTCTransportHandler", "request($method) success -> $data")
            callback?.onSuccess(data)
        }

        override fun onFailure(errorCode: Int, errReason: String?) {
            RtcLogger.instance.error("RTCTransportHandler",
                "request($method) failed -> errorCode($errorCode) errReason($errReason)"
            )
            callback?.onFailure(errorCode, errReason)
        }

        // Removes the entry, then reports code 408 straight to the callback, which skips the outer
        // onFailure and its log line.
        private inner class RequestTimeoutAction(private val request: Request) : Function0<Unit> {

            override fun invoke() {
                requests.remove(request.requestId)
                request.callback?.onFailure(408, "request timeout")
            }
        }
    }

    interface ConnectionListener {

        fun onConnected()

        fun onDisconnected()

        fun onClosed()

        fun onRetry()

        fun onFailed(reason: String?, serverError: Boolean)
    }

    interface ResponseCallback {

        fun onSuccess(data: JSONObject)

        fun onFailure(errorCode: Int, errReason: String?)
    }
}
