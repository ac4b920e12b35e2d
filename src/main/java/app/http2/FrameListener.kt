package app.http2

import okio.BufferedSource
import okhttp3.internal.http2.Header
import okhttp3.internal.http2.ErrorCode
import java.io.IOException

/**
 * Per-stream callbacks for incoming frames. DEFAULT_LISTENER returns true from every Boolean
 * method.
 */
interface FrameListener {

    /** Handle a single incoming data frame. */
    @Throws(IOException::class)
    fun onData(streamId: Int, source: BufferedSource, length: Int,
            inFinished: Boolean): Boolean

    /** Handle request headers from the peer. */
    fun onHeaders(streamId: Int, requestHeaders: List<Header>): Boolean

    fun onHeadersEnd(streamId: Int, responseHeaders: List<Header>, inFinished: Boolean): Boolean

    /** Handle the client reset the stream with `streamId` and `errorCode`.  */
    fun onRstStream(streamId: Int, errorCode: ErrorCode)

    companion object {
        /** A listener that skips incoming data and accepts everything. */
        @JvmField
        val DEFAULT_LISTENER = object : FrameListener {
            @Throws(IOException::class)
            override fun onData(streamId: Int, source: BufferedSource, length: Int, inFinished: Boolean): Boolean {
                // Consumes all `length` payload bytes so nothing of this frame is left unread in
                // `source`, then accepts the frame.
                source.skip(length.toLong())
                return true
            }

            override fun onHeaders(streamId: Int, requestHeaders: List<Header>): Boolean {
                return true
            }

            override fun onHeadersEnd(streamId: Int, responseHeaders: List<Header>, inFinished: Boolean): Boolean {
                return true
            }

            // Resets are ignored and nothing is kept per stream.
            override fun onRstStream(streamId: Int, errorCode: ErrorCode) {
            }
        }
    }
}
