/*
 * Guesses whether an okio Buffer holds text. It decodes up to 16 UTF-8 code points from a copy of
 * the first 64 bytes and rejects control characters other than whitespace.
 */
package app.textcheck

import okio.Buffer
import java.io.EOFException

/**
 * 检查缓冲区开头的内容是否为文本
 */
fun Buffer.isText(): Boolean {
    try {
        val prefix = Buffer()
        // 64 bytes hold 16 code points of at most 4 bytes each. A shorter buffer is copied whole,
        // and copyTo leaves the original unread.
        val byteCount = size.coerceAtMost(64)
        copyTo(prefix, 0, byteCount)

        for (i in 0 until 16) {
            if (prefix.exhausted()) {
                break
            }

            val codePoint = prefix.readUtf8CodePoint()
            // Tab, newline and carriage return are control characters but also whitespace, so they
            // pass.
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (e: EOFException) {
        return false // Truncated UTF-8 sequence.
    }
}
