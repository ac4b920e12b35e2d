/*
 * Writes bytes, or text encoded with a given charset, to a file, replacing its contents and
 * closing the stream.
 */
package fileio

import java.io.File
import java.nio.charset.Charset

fun File.writeBytes(array: ByteArray) {
    outputStream().use {
        it.write(array)
    }
}

fun File.writeText(text: String, charset: Charset) {
    writeBytes(text.toByteArray(charset))
}
