/*
 * Turns room actions (joining, publishing, receiving video, ICE candidates, messages, ping and
 * leaving) into JSON-RPC 2.0 requests over the inherited signal transport, and hands the replies
 * back through callbacks. Each public method builds a string-to-string parameter map and calls
 * request2. request2 returns a cold Observable that runs sendRequest on subscription: it registers
 * a Request with a timeout and a ResponseCallback under a fresh id, then sends the JSON. The
 * callback completes or fails the Observable, and the private result and error helpers drop
 * outcomes once closed is set. close disposes every pending subscription held in subscriptions.
 */
package app.signaling

import android.os.Build
import app.log2.RtcLogger
import com.solrinix.aar.mediasoup2.bean.message.RTCSendMessage
import com.solrinix.aar.mediasoup2.config.RTCConfig
import com.solrinix.aar.mediasoup2.config.video.PublishConfig
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.json.JSONObject
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import rtc.signal.SignalError
import rtc.signal.SignalTransport
import task.TaskScope
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

class RtcTransportHandler(
    url: String,
    host: String,
    private val rtcConfig: RTCConfig,
    scope: TaskScope,
    listener: RtcListener
) :
    SignalTransport(url, host, rtcConfig.signalConfig, scope, listener) {

    /**
     * Adds onMessage to the inherited connection callbacks; it receives server notifications that
     * carry no request id.
     */
    interface RtcListener : ConnectionListener {
        fun onMessage(json: JSONObject)
    }

    /**
     * Source of request ids: getAndIncrement hands out 0, 1, 2 and so on, so ids stay unique
     * within one handler even when requests start on different threads.
     */
    private val requestCounter = AtomicInteger(0)

    /**
     * The same listener passed to the superclass, kept under its RtcListener type so onMessage can
     * be called without a cast.
     */
    private val rtcListener: RtcListener = listener

    /** A message without an id (the server's notification) goes to the room. */
    override fun onNotification(message: JSONObject) {
        rtcListener.onMessage(message)
    }
    /**
     * Holds the disposables of in-flight requests; close clears it, so late replies meet a
     * disposed emitter and are dropped.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * Cold: nothing is sent until subscription, and every further subscription would send the
     * request again under the same id.
     */
    private fun request2(
        id: Int,
        method: String,
        params: Map<String, String>?
    ): Observable<JSONObject> {
        return Observable.create { emitter ->
            sendRequest(id, method, params, emitter)
        }
    }

    private fun sendRequest(
        id: Int, method: String, params: Map<String, String>?, emitter: ObservableEmitter<JSONObject>
    ) {
        // Bridges the reply matched by id into the emitter; both paths return early once the
        // subscriber has been disposed, for example after close.
        val callback = object : ResponseCallback {
            override fun onSuccess(data: JSONObject) {
                if (emitter.isDisposed) {
                    return
                }
                // The single reply is emitted and the stream then completes, so a finished request
                // leaves the subscriptions it was added to.
                emitter.onNext(data)
                emitter.onComplete()
            }

            // The numeric code is not passed on; the emitted error carries only the message text.
            override fun onFailure(code: Int, message: String?) {
                if (emitter.isDisposed) {
                    return
                }
                // If emitting the error throws, it is logged here instead of escaping into
                // whatever delivered the failure.
                try {
                    emitter.onError(SignalError(message))
                } catch (e: Throwable) {
                    RtcLogger.instance.error(
                        TAG,
                        "tryOnError failed -> " + e.message
                    )
                }
            }
        }
        // Example: method ping, id 3 and params {interval=5000} give
        // {"jsonrpc":"2.0","method":"ping","id":3,"params":{"interval":"5000"}}; all parameter
        // values go out as strings.
        val data = JSONObject()
        data.put("jsonrpc", "2.0")
        data.put("method", method)
        data.put("id", id)

        // A null or empty map leaves the params key out entirely rather than sending an empty
        // object.
        if (params != null) {
            if (params.isNotEmpty()) {
                val paramsData = JSONObject()
                params.forEach {
                    paramsData.put(it.key, it.value)
                }
                data.put("params", paramsData)
            }
        }
        // Registering under the id before sending lets a reply that arrives at once find its
        // callback and timeout.
        requests[id] = Request(
            id, method,
            rtcConfig.signalConfig.requestTimeout, callback
        )
        transport.send(data)
    }


    /**
     * Only the first call closes the transport, cancels each pending timeout job, empties requests
     * and calls onRetry; subscriptions is cleared on every call.
     */
    fun close() {
        RtcLogger.instance.info(
            "TransportHandler",
            "close -> mClosed($closed)"
        )
        if (!closed) {
            closed = true
            transport.close()
            requests.forEach {
                it.value.timeoutJob?.cancel()
            }
            requests.clear()
            listener.onRetry()
        }
        // Clearing disposes each outstanding request stream, so none of the result or error
        // helpers run for them afterwards.
        subscriptions.clear()
    }

    /**
     * This subscription is not added to subscriptions, so close does not dispose it; its outcome
     * is only logged.
     */
    fun leaveRoom() {
        request2(requestCounter.getAndIncrement(), "leaveRoom", null)
            .subscribe(this::logLeaveRoomSuccess, this::logLeaveRoomError)
    }

    fun sendMessage(message: RTCSendMessage) {
        val params = HashMap<String, String>()
        // The whole message is serialized to one JSON string and sent as a single parameter;
        // success and failure are both ignored.
        params["message"] = message.toJson()
        request2(
            requestCounter.getAndIncrement(), "sendMessage", params,
        ).subscribe(
            this::ignoreSendMessageResult, this::ignoreSendMessageError, {}, subscriptions
        )
    }


    fun publishVideo(
        publishConfig: PublishConfig,
        sessionDescription: SessionDescription,
        onResult: (JSONObject) -> Unit,
        onError: (String?) -> Unit,

        ) {
        val params = HashMap<String, String>()
        // Each media flag is written twice, under an active key and a has key. Example: audio on
        // and video off give audioActive and hasAudio true, videoActive and hasVideo false.
        params["audioActive"] =
            if (publishConfig.enablePublishAudio) "true" else "false"
        params["videoActive"] =
            if (publishConfig.enablePublishVideo) "true" else "false"
        params["doLoopback"] = "false"
        params["frameRate"] = rtcConfig.videoEncoderConfig.frameRate.value.toString()
        params["hasAudio"] =
            if (publishConfig.enablePublishAudio) "true" else "false"
        params["hasVideo"] =
            if (publishConfig.enablePublishVideo) "true" else "false"
        params["typeOfVideo"] = "camera"
        // Nested values are serialized to text because params holds only strings; a 640 by 480
        // encoder dimension becomes {"width":640,"height":480}.
        val videoDimensions = JSONObject()
        videoDimensions.put("width", rtcConfig.videoEncoderConfig.dimension.width)
        videoDimensions.put("height", rtcConfig.videoEncoderConfig.dimension.height)
        params["videoDimensions"] = videoDimensions.toString()
        params["sdpOffer"] = sessionDescription.description
        request2(requestCounter.getAndIncrement(), "publishVideo", params)
                .subscribe(
                    { result ->
                        run {
                            onPublishResult(
                                onResult,
                                result
                            )
                        }
                    },
                    { e ->
                        run {
                            onPublishError(
                                onError,
                                e
                            )
                        }
                    },
                    {},
                    subscriptions
                )
    }

    fun receiveVideoFrom(
        streamId: String,
        sdp: String,
        onResult: (JSONObject) -> Unit,
        onError: (String?) -> Unit,
    ) {
        val params = HashMap<String, String>()
        params["sender"] = streamId
        // The caller's sdp is sent under the sdpAnswer key, next to the stream it answers for.
        params["sdpAnswer"] = sdp
        request2(
            requestCounter.getAndIncrement(), "receiveVideoFrom", params
        ).subscribe(
            { result -> onReceiveVideoFromResult(onResult, result) },
            { e -> onReceiveVideoFromError(onError, e) },
            {},
            subscriptions
        )
    }

    fun joinRoom(
        roomNumber: String,
        uid: String,
        token: String,
        onResult: (JSONObject) -> Unit,
        onError: (String?) -> Unit
    ) {
        val params = HashMap<String, String>()
        // PLATFORM is fixed when the class loads, for example Android 33 on an API 33 device.
        params["platform"] = PLATFORM
        params["session"] = roomNumber
        // The user id is wrapped in a small JSON object and sent as its string form, like the
        // video dimensions in publishVideo.
        val metadata = JSONObject()
        metadata.put("userId", uid)
        params["metadata"] = metadata.toString()
        params["token"] = token
        params["secret"] = ""
        params["sdkVersion"] = "2.22.0"

        request2(requestCounter.getAndIncrement(), "joinRoom", params)
            .subscribe(
                { result -> onJoinRoomResult(onResult, result) },
                { e -> onJoinRoomError(onError, e) },
                {},
                subscriptions
            )
    }

    fun prepareReceiveVideoFrom(
        streamId: String,
        reconnect: Boolean,
        onResult: (JSONObject) -> Unit,
        onError: (String?) -> Unit
    ) {
        val params = HashMap<String, String>()
        params["sender"] = streamId
        // The flag travels as the text true or false.
        params["reconnect"] = reconnect.toString()
        request2(requestCounter.getAndIncrement(), "prepareReceiveVideoFrom", params)
            .subscribe(
                { result -> onPrepareReceiveResult(onResult, result) },
                { e -> onPrepareReceiveError(onError, e) },
                {},
                subscriptions
            )
    }

    fun sendIceCandidate(iceCandidate: IceCandidate, endPointName: String) {
        val params = HashMap<String, String>()
        params["endpointName"] = endPointName
        params["candidate"] = iceCandidate.sdp
        params["sdpMid"] = iceCandidate.sdpMid
        // The line index is an int in IceCandidate and is sent as decimal text; on the wire the
        // method is named onIceCandidate.
        params["sdpMLineIndex"] = iceCandidate.sdpMLineIndex.toString()

        request2(requestCounter.getAndIncrement(), "onIceCandidate", params)
            .subscribe(
                this::ignoreIceCandidateResult, this::ignoreIceCandidateError, {}, subscriptions
            )
    }

    fun ping(enable: Boolean, interval: Long) {
        // With enable false the map is null, so the request goes out with no params key; with
        // enable true, interval 5000 is sent as "5000".
        val params = if (enable) HashMap<String, String>().apply {
            put("interval", interval.toString())
        } else null

        request2(requestCounter.getAndIncrement(), "ping", params)
            .subscribe(this::ignorePingResult, this::ignorePingError, {}, subscriptions)
    }

    private fun logLeaveRoomSuccess(result: JSONObject) {
        RtcLogger.instance.info(
            TAG,
            "leaveRoom success"
        )
    }

    private fun logLeaveRoomError(error: Throwable) {
        RtcLogger.instance.error(
            TAG,
            "leaveRoom failed -> " + error.message
        )
    }

    /**
     * No-op consumers: fire-and-forget requests still have to subscribe, because the request is
     * only sent on subscription.
     */
    private fun ignoreSendMessageResult(result: JSONObject) {}

    private fun ignoreSendMessageError(error: Throwable) {}

    private fun ignoreIceCandidateResult(result: JSONObject) {}

    private fun ignoreIceCandidateError(error: Throwable) {}

    private fun ignorePingResult(result: JSONObject) {}

    private fun ignorePingError(error: Throwable) {}

    /**
     * Each of these helpers checks closed first, so callers get no callback once the handler is
     * closed; errors reach callers only as the message text, which may be null.
     */
    private fun onJoinRoomResult(onResult: (JSONObject) -> Unit, result: JSONObject) {
        if (closed) {
            return
        }
        onResult(result)
    }

    private fun onJoinRoomError(onError: (String?) -> Unit, error: Throwable) {
        if (closed) {
            return
        }
        onError(error.message)
    }

    private fun onPublishResult(onResult: (JSONObject) -> Unit, result: JSONObject) {
        if (closed) {
            return
        }
        onResult(result)
    }

    private fun onPublishError(onError: (String?) -> Unit, error: Throwable) {
        if (closed) {
            return
        }
        onError(error.message)
    }

    private fun onPrepareReceiveResult(onResult: (JSONObject) -> Unit, result: JSONObject) {
        if (closed) {
            return
        }
        onResult(result)
    }

    private fun onPrepareReceiveError(onError: (String?) -> Unit, error: Throwable) {
        if (closed) {
            return
        }
        onError(error.message)
    }

    private fun onReceiveVideoFromResult(onResult: (JSONObject) -> Unit, result: JSONObject) {
        if (closed) {
            return
        }
        onResult(result)
    }

    private fun onReceiveVideoFromError(onError: (String?) -> Unit, error: Throwable) {
        if (closed) {
            return
        }
        onError(error.message)
    }

    companion object {
        private const val TAG = "RTCTransportHandler"
        private val PLATFORM = "Android " + Build.VERSION.SDK_INT
    }
}
