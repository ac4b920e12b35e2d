package api

import app.logger.LogManager
import java.io.IOException
import okhttp3.Call
import okhttp3.EventListener

/** One listener per call; it logs calls that fail below HTTP (connect, TLS, timeouts). */
object EventListenerProvider {
    fun factory(): EventListener.Factory = EventListener.Factory {
        object : EventListener() {
            override fun callFailed(call: Call, ioe: IOException) {
                LogManager.error("ApiClient", "call(${call.request().url.encodedPath}) failed -> ${ioe.message}")
            }
        }
    }
}
