package codec

import charsets.CharsetConstants

/**
 * Both conversions share CharsetConstants.charset.
 */
fun String.toUtf8Bytes(): ByteArray {
    return toByteArray(CharsetConstants.charset)
}

fun ByteArray.toUtf8String(): String {
    return String(this, CharsetConstants.charset)
}
