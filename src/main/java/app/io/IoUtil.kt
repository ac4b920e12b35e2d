/*
 * Helper for closing streams and other Closeables without throwing.
 */
package app.io

import java.io.Closeable

object IoUtil {
    /** Closes, ignoring any failure. */
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
        }
    }
}
