/*
 * Wraps a response InputStream as a closeable body. byteStream returns a new ByteArrayInputStream
 * over cachedBytes when bytes are cached and marked cached, and returns the raw stream otherwise.
 * close runs only once: it drops the cache and closes the stream. After that, byteStream throws
 * IOException.
 */
package app.body

import com.vk.knet.core.utils.RcArray
import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream

class ResponseBody(
    private val inputStream: InputStream,
    rcArray: RcArray,
    private val contentLength: Long?,
    private val contentType: String?,
) : Closeable {

    private val rcArray = rcArray

    private var cachedBytes: ByteArray? = null
    private var closed = false
    private var cached = false

    fun byteStream(): InputStream {
        if (closed) throw IOException("Body is closed")

        val bytes = cachedBytes
        return if (bytes != null && cached) {
            ByteArrayInputStream(bytes)
        } else {
            inputStream
        }
    }

    override fun close() {
        if (closed) return
        closed = true
        cached = true

        cachedBytes = null

        inputStream.close()
    }

}
