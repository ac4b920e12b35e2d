/*
 * Wraps an OkHttp request body to report upload progress while keeping its content type and length
 * unchanged. On writeTo, the real sink is wrapped in a forwarding sink and buffered, and the
 * wrapped body writes into that. Each chunk that passes through adds to a running count, which is
 * sent to the callback's onProgress together with the total length.
 */
package app.upload

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer
import okhttp3.MediaType
import okhttp3.RequestBody

class ProgressRequestBody<T>(
    private val mRequestBody: RequestBody,
    private val mCallback: UploadCallback<T>
) :
    RequestBody() {

    /**
     * Replaced on each writeTo call, so a repeated write starts a fresh forwarding sink whose
     * count is zero.
     */
    private var bufferedSink: BufferedSink? = null

    override fun contentLength(): Long {
        return mRequestBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return mRequestBody.contentType()
    }

    private fun wrapSink(sink: Sink): Sink {
        return ProgressForwardingSink(sink)
    }

    override fun writeTo(sink: BufferedSink) {
        bufferedSink = wrapSink(sink).buffer()
        if (bufferedSink != null) {
            mRequestBody.writeTo(bufferedSink!!)
        }
        // Flush pushes the last buffered bytes through the forwarding sink; without it the final
        // chunk and its progress report may never reach the real sink.
        bufferedSink?.flush()
    }

    /**
     * Declared inner so it can read the outer contentLength and mCallback.
     */
    internal inner class ProgressForwardingSink(sink: Sink) : ForwardingSink(sink) {
        private var bytesWritten: Long = 0
        private var totalLength: Long = 0
        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            // The length is fetched on the first write. If it is 0 it is fetched again on every
            // write, and an unknown length of -1 is passed on as the total.
            if (totalLength == 0L) {
                totalLength = contentLength()
            }
            bytesWritten += byteCount
            // For a 1000-byte body written as 300 then 700 bytes, onProgress gets (1000, 300) then
            // (1000, 1000). Counting happens after the delegate write returns, so a write that
            // throws reports nothing.
            mCallback.onProgress(totalLength, bytesWritten)
        }

    }
}
