/*
 * Runs streaming speech recognition inside a bound Android service. A caller binds, supplies the
 * credentials JSON, calls refreshCredentials and waits for the logger's onReady before opening
 * streams by id. refreshCredentials reuses a cached access token or makes a new one from the JSON,
 * caches it in KvStore, and on completion builds the client that startRecognition needs. Each open
 * stream lives in a shared concurrent map under its recognizer id; sendAudio writes audio into it
 * and finishRecognizing removes and ends it. The volatile destroyed flag, set in onDestroy, makes
 * late task and stream callbacks return early.
 */
package com.solrinix.aar.speech

import a.a_2.a_3
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import auth.CredentialsInterceptor
import app.cache.KvStore
import callback.Logger
import callback.RecognitionListener
import com.google.auth.oauth2.AccessToken
import com.google.auth.oauth2.GoogleCredentials
import com.google.cloud.speech.v1.RecognitionConfig
import com.google.cloud.speech.v1.StreamingRecognitionConfig
import com.google.cloud.speech.v1.StreamingRecognitionResult
import com.google.cloud.speech.v1.StreamingRecognizeRequest
import com.google.cloud.speech.v1.StreamingRecognizeResponse
import com.google.protobuf.ByteString
import com.solrinix.aar.task.TaskUtil
import io.grpc.internal.z_2
import continuation.i1_2
import sb.q_2
import task.TaskCallback
import tb.a_2
import xb.f_2
import java.io.ByteArrayInputStream
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class SpeechService : Service() {

    /**
     * Returned from onBind so that in-process callers can reach this instance through getService.
     */
    inner class LocalBinder : Binder() {
        val service: SpeechService
            get() = this@SpeechService
    }

    companion object {
        private val SCOPES = listOf("https://www.googleapis.com/auth/cloud-platform")

        /**
         * Only valid for binders from this service's onBind; any other IBinder fails the cast with
         * ClassCastException.
         */
        fun getService(binder: IBinder): SpeechService {
            return (binder as LocalBinder).service
        }
    }

    /**
     * Holds one request stream per recognizer id. It is lazy so onDestroy can skip clearing when
     * no stream was ever opened, and concurrent so ids can be added and removed from more than one
     * thread.
     */
    private val recognizers = lazy { ConcurrentHashMap<String, f_2<StreamingRecognizeRequest>>() }

    private var logger: Logger? = null
    /**
     * If this is unset when a new token is needed, reading it throws inside the try below, the
     * task returns null and the service stops itself.
     */
    private lateinit var mGoogleSpeechJson: String
    private var grpcClient: a_3? = null
    /**
     * Volatile because it is written in onDestroy and read in task and stream callbacks.
     */
    @Volatile
    private var destroyed = false
    /**
     * Kept so that onDestroy can act on the pending credentials task and then drop it.
     */
    private var tokenJob: i1_2? = null

    override fun onBind(intent: Intent): IBinder {
        return LocalBinder()
    }

    override fun onCreate() {
        super.onCreate()
        logWarn("onCreate")
    }

    override fun onDestroy() {
        logWarn("onDestroy")
        // Set first so that any callback arriving during the rest of the teardown returns early.
        destroyed = true
        logger = null
        (grpcClient?.b() as? q_2)?.run {
            if (!j()) {
                logWarn("shutdown gRPC channel")
                try {
                    k()?.i(5, TimeUnit.SECONDS)
                } catch (e: InterruptedException) {
                    // An interruption is caught and only logged, so the teardown still clears the
                    // client, the job and the streams.
                    logInfo("shutdown gRPC channel failed -> ${e.message}")
                }
            }
        }
        grpcClient = null
        tokenJob?.let { i1_2.a_2.a(it, null, 1, null) }
        tokenJob = null
        // isInitialized avoids creating the map only to clear it.
        if (recognizers.isInitialized()) {
            recognizers.value.clear()
        }
    }

    /**
     * doInBackground returns the credentials and onComplete receives them as Any? and casts them
     * back, so both sides must keep the same type.
     */
    fun refreshCredentials() {
        tokenJob = TaskUtil.execute(object : TaskCallback {
            override fun doInBackground(): GoogleCredentials? {
                val prefs = KvStore
                val token = prefs.getString("speech_token", "")
                val expiration = prefs.getLong("speech_token_expiration_time", 0L)
                // The cached token is reused only while it stays valid for more than 30 minutes
                val expired = token.isNullOrEmpty() || expiration <= 0L || expiration <= System.currentTimeMillis() + (30 * 60 * 1000L)

                // Example: a cached token that expires 20 minutes from now fails the 30-minute
                // margin, so expired is true and a new token is made from the JSON; one that
                // expires in 2 hours is reused.
                val credential: GoogleCredentials? = if (expired) {
                    try {
                        GoogleCredentials
                            .fromStream(ByteArrayInputStream(mGoogleSpeechJson.toByteArray(Charsets.UTF_8)))
                            .createScoped(SCOPES)
                            .also {
                                it.f()
                                // The token value and expiry read here are stored under the same
                                // keys checked above, so a later call within the margin skips this
                                // path.
                                prefs.putString("speech_token", it.b().tokenValue)
                                prefs.putLong("speech_token_expiration_time", it.b().expirationTime.time)
                            }
                    } catch (e: Exception) {
                        logInfo("getAccessToken failed -> ${e.message}")
                        // Returning null here makes onComplete stop the service.
                        return null
                    }
                } else {
                    // Wraps the cached token with its stored expiry; no new token is made on this
                    // path.
                    GoogleCredentials(
                        AccessToken(token, Date(expiration))
                    ).createScoped(SCOPES)
                }
                return credential
            }

            override fun onComplete(credentials: Any?) {
                // A service destroyed while the task ran ignores the result, so no client is built
                // after teardown.
                if (destroyed) return
                val credential: GoogleCredentials? = credentials as GoogleCredentials?
                if (credential != null) {
                    // The channel targets the speech host on port 443 and carries a
                    // CredentialsInterceptor over the credentials just obtained.
                    val channel = a_2()
                        .c("speech.googleapis.com", 443)
                        .i(z_2())
                        .g(CredentialsInterceptor(credential))
                        .a()
                    (grpcClient?.b() as? q_2)?.run { if (!j()) k() }
                    grpcClient = a_3(channel)
                    // onReady fires only after the new client is stored, so a startRecognition
                    // called from it finds a non-null client.
                    logger?.onReady()
                } else {
                    logInfo("Credentials is null, stop self")
                    // Without credentials no client can be built, so the service stops itself.
                    stopSelf()
                }
            }
        })
    }

    /**
     * Failures reach the listener rather than the caller: a missing client and any exception
     * thrown while opening the stream both end in onError. An existing stream with the same id is
     * replaced in the map.
     */
    fun startRecognition(
        recognizerId: String,
        sampleRateHertz: Int,
        languageCode: String,
        interimResults: Boolean,
        listener: RecognitionListener
    ) {
        try {
            if (grpcClient == null) {
                listener.onError("Speech client is not ready")
                return
            }
            grpcClient?.c(object : f_2<StreamingRecognizeResponse> {
                override fun c(response: StreamingRecognizeResponse) {
                    if (destroyed) return

                    val resultCount = response.B()
                    val translation: String?
                    val isFinal: Boolean
                    // Only result 0 is read, with its text taken from the entry at index 0; a
                    // response with no results, or with empty text, leads to no listener call.
                    if (resultCount > 0) {
                        val result: StreamingRecognitionResult = response.A(0)
                        isFinal = result.A()
                        translation = if (result.z() > 0) {
                            result.y(0).y()
                        } else null
                    } else {
                        logDebug("result count -> 0")
                        translation = null
                        isFinal = false
                    }

                    if (translation.isNullOrEmpty()) {
                        logDebug("translation text is empty")
                    } else {
                        listener.onResult(recognizerId, translation, isFinal)
                    }
                }

                // Errors and completion are dropped after destroy, just like results.
                override fun a(error: Throwable) {
                    if (destroyed) return
                    listener.onError(error.message)
                }

                override fun b() {
                    if (destroyed) return
                    logWarn("StreamObserver onCompleted")
                    listener.onCompleted()
                }
            })?.let {
                // The stream is registered under its id before it is sent its first request, which
                // carries only the configuration built from languageCode, sampleRateHertz and
                // interimResults; audio follows through sendAudio.
                recognizers.value[recognizerId] = it
                it.c(
                    StreamingRecognizeRequest.C()
                        .s(
                            StreamingRecognitionConfig.C()
                                .s(
                                    RecognitionConfig.D()
                                        .t(languageCode)
                                        .s(1)
                                        .u(sampleRateHertz)
                                        .build()
                                ).t(true)
                                .u(interimResults)
                                .build()
                        )
                        .build()
                )
            }
            // onStart also runs when no stream came back, in which case nothing was registered and
            // sendAudio for this id does nothing.
            listener.onStart()
        } catch (e: Exception) {
            listener.onError(e.message)
        }
    }

    /**
     * Sends only the first size bytes of data; an unknown or already finished id is ignored.
     */
    fun sendAudio(recognizerId: String, data: ByteArray, size: Int) {
        val recognizer = recognizers.value[recognizerId]
        recognizer?.c(
            StreamingRecognizeRequest.C()
                .t(ByteString.d(data, 0, size))
                .build()
        )
    }

    fun finishRecognizing(id: String) {
        // Removing before ending the stream means later sendAudio calls for this id are ignored;
        // an unknown id does nothing.
        val recognizer = recognizers.value.remove(id)
        recognizer?.run {
            logWarn("finish recognizing -> id($id)")
            b()
        }
    }

    /**
     * Must be called before any refreshCredentials that needs a new token.
     */
    fun setGoogleSpeechJson(json: String) {
        mGoogleSpeechJson = json
    }

    fun setLogger(logger: Logger?) {
        this.logger = logger
    }

    private fun logDebug(msg: String) {
        logger?.debug("SpeechService", msg)
    }

    private fun logInfo(msg: String) {
        logger?.info("SpeechService", msg)
    }

    private fun logWarn(msg: String) {
        logger?.warn("SpeechService", msg)
    }
}
