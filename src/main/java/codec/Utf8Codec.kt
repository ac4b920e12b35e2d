/*
 * Converts between String and ByteArray, and Base64 encode uses toUtf8String for its output.
 */
package codec

/**
 * Both conversions share Charsets.UTF_8.
 */
fun String.toUtf8Bytes(): ByteArray {
    return toByteArray(Charsets.UTF_8)
}

fun ByteArray.toUtf8String(): String {
    return String(this, Charsets.UTF_8)
}
