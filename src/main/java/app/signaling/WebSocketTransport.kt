/*
 * Keeps one OkHttp WebSocket to the signalling server, reconnects on failure under a
 * RetryStrategy, and reports state to a TransportListener. Each connect tags the URL with a fresh
 * UUID in a version query parameter. onOpen accepts a socket only when that tag matches the
 * current version, and onClosed and onFailure ignore attempts whose captured version is stale.
 * Failures schedule a ReconnectJob after the strategy's interval until the strategy returns -1,
 * and then the listener gets a final onFailed. close is one-way: it sets closed, clears version so
 * every pending attempt turns stale, and stops the retry job.
 */
package app.signaling

import app.log2.RtcLogger
import app.net.OkHttpProvider
import com.solrinix.aar.mediasoup2.config.strategy.RetryStrategy
import com.solrinix.aar.mediasoup2.config.strategy.RetryStrategyFactory
import com.solrinix.aar.task.TaskUtil
import kotlinx.coroutines.Job
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import rtc.signal.ReconnectJob
import java.util.UUID

class WebSocketTransport(
    private val url: String,
    private val host: String,
    retryStrategyFactory: RetryStrategyFactory,
    val transportListener: Transport.TransportListener
) : Transport {
    /**
     * Created once per transport and reset after a successful open, after giving up, and on close,
     * so the next run of failures starts over.
     */
    val retryStrategy: RetryStrategy = retryStrategyFactory.create()
    /**
     * Once true, send, incoming messages and retries are all dropped, and close does nothing
     * further.
     */
    var closed = false
    /**
     * Set only by an accepted onOpen and cleared only by close, so once any attempt has opened,
     * later failures are reported as retries.
     */
    private var connected = false
    private var version: String? = null
    private var webSocket: WebSocket? = null
    /**
     * At most one pending reconnect is held; a new one cancels the previous one first.
     */
    private var retryJob: Job? = null

    fun connect() {
        // Shut any previous socket first so at most one is held; its late callbacks are then
        // filtered by the version checks in onOpen, onClosed and onFailure.
        closeWebSocket()
        // Each connection attempt is tagged so that late callbacks of older attempts can be ignored
        version = UUID.randomUUID().toString()
        val attemptVersion = version

        val url = "$url?version=$version"

        val listener: WebSocketListener = object : WebSocketListener() {
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {}

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                RtcLogger.instance.error(TAG, "onClosed -> mClosed($closed) code($code) reason($reason)")
                if (closed || attemptVersion != version) {
                    return
                }
                close()
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                RtcLogger.instance.error(
                    TAG,
                    "onFailure -> mClosed($closed) throwable(${t.message}) response($response)"
                )
                if (closed || attemptVersion != version) {
                    return
                }
                // A true result means a reconnect is scheduled, so onFailed gets true here; when
                // the strategy is exhausted it gets false instead.
                if (startRetryJob()) {
                    if (connected) {
                        transportListener.onRetry()
                    } else {
                        transportListener.onFailed(t.message, true)
                    }
                } else {
                    val error = t.message
                    RtcLogger.instance.error(TAG, "give up reconnect")
                    retryStrategy.reset()
                    transportListener.onFailed(error, false)
                }
            }

            // Only closed is checked here, not the attempt version; the text must parse as a JSON
            // object or JSONObject throws.
            override fun onMessage(webSocket: WebSocket, text: String) {
                if (closed) {
                    return
                }
                transportListener.onMessage(JSONObject(text))
            }

            override fun onOpen(webSocket: WebSocket, response: Response) {
                RtcLogger.instance.info(TAG, "onOpen -> mClosed($closed) response($response)")
                if (closed) {
                    return
                }
                // The version sent with the request tells which connection attempt this is
                val responseVersion =
                    response.request.url.queryParameterValues("version").firstOrNull()
                if (responseVersion == null) {
                    RtcLogger.instance.error(TAG, "onOpen -> responseVersion is null")
                    return
                } else if (responseVersion != version) {
                    RtcLogger.instance.error(
                        TAG,
                        "onOpen -> currentVersion($version) responseVersion($responseVersion)"
                    )
                    return
                }
                // The accepted socket replaces the reference so that send and closeWebSocket act
                // on the connection that actually opened.
                this@WebSocketTransport.webSocket = webSocket
                connected = true
                retryStrategy.reset()
                transportListener.onConnected()
            }
        }

        val request: Request = Request.Builder()
            .url(url)
            .addHeader("host", host).build()
        // The client is read after init; if it is still null, no socket is created and no listener
        // callback follows.
        OkHttpProvider.init()
        webSocket = OkHttpProvider.client?.newWebSocket(request, listener)
    }

    override fun send(message: JSONObject) {
        if (closed) {
            return
        }
        val data = message.toString()
        // Null when no socket is held; OkHttp returns false when the socket is closing or its
        // outgoing queue is full, and the result is only logged.
        val success = webSocket?.send(data)
        RtcLogger.instance.info(
            TAG,
            "sendMessage -> text($data) success($success)"
        )
    }


    private fun startRetryJob(): Boolean {
        if (closed) {
            return false
        }
        val retryInterval = retryStrategy.retryInterval()
        // -1 from the strategy means stop retrying. Otherwise, for example, 2000 becomes a 2000 ms
        // delay before ReconnectJob runs for this transport.
        if (retryInterval == -1) {
            return false
        }
        val retryDelay = retryInterval.toLong()
        cancelRetryJob()
        RtcLogger.instance.info(TAG, "startRetryJob -> retryInterval(" + retryDelay + "ms)")
        retryJob = TaskUtil.delay(retryDelay, ReconnectJob(this))
        return true
    }

    private fun cancelRetryJob() {
        retryJob?.let {
            it.cancel()
            RtcLogger.instance.info(
                TAG,
                "cancelRetryJob"
            )
        }
        retryJob = null
    }

    override fun open() {
        // An already open socket is not reopened; the listener is simply told again that it is
        // connected.
        if (connected) {
            transportListener.onConnected()
        } else {
            connect()
        }
    }

    override fun close() {
        RtcLogger.instance.info(
            TAG,
            "close -> mClosed($closed) mConnected($connected) mVersion($version)"
        )
        if (closed) {
            return
        }
        closed = true
        connected = false
        version = null
        closeWebSocket()
        cancelRetryJob()
        retryStrategy.reset()
        transportListener.onClosed()
    }

    private fun closeWebSocket() {
        webSocket?.let {
            RtcLogger.instance.info(TAG, "closeWebSocket")
            // 1000 is the WebSocket normal-closure status code.
            it.close(1000, "bye")
        }
        webSocket = null
    }

    companion object {
        internal const val TAG: String = "OkHttpWSTransport"
    }
}
