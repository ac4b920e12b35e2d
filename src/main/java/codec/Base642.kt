/*
 * Encodes a byte array as padded Base64 text. Each full group of 3 input bytes becomes 4
 * characters, and a trailing 1 or 2 bytes become 2 or 3 characters plus '=' fill. The 64-byte
 * ASCII alphabet is passed in and defaults to the standard one, and the ASCII output is turned
 * into a String by toUtf8String.
 */
package codec

import okio.ByteString.Companion.encodeUtf8

private val standardMap: ByteArray = (
    "ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
        "abcdefghijklmnopqrstuvwxyz" +
        "0123456789+/"
).encodeUtf8().toByteArray()

private val urlSafeMap: ByteArray = (
    "ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
        "abcdefghijklmnopqrstuvwxyz" +
        "0123456789-_"
).encodeUtf8().toByteArray()

fun ByteArray.encode(map: ByteArray = standardMap): String = encodeByteArray(this, map).toUtf8String()

private fun encodeByteArray(inArray: ByteArray, map: ByteArray): ByteArray {
    // Four output characters for every started 3-byte group, e.g. 4 input bytes give (4+2)/3*4 =
    // 8.
    val output = ByteArray((inArray.size + 2) / 3 * 4)
    var op = 0
    var ip = 0
    val isize: Int = (inArray.size / 3) * 3

    while (ip < isize) {
        val i0: Int = inArray[ip++].toInt()
        val i1: Int = inArray[ip++].toInt()
        val i2: Int = inArray[ip++].toInt()
        // Masking with 0xff undoes the sign extension from toInt before shifting, e.g. byte 0xFF
        // reads as -1 but yields index 63.
        output[op++] = map[i0 and 0xff shr 2]
        output[op++] = map[i0 and 0x03 shl 4 or (i1 and 0xff shr 4)]
        output[op++] = map[i1 and 0x0f shl 2 or (i2 and 0xff shr 6)]
        output[op++] = map[i2 and 0x3f]
    }

    return when (inArray.size - isize) {
        1 -> {
            val i0: Int = inArray[ip++].toInt()
            output[op++] = map[i0 and 0xff shr 2]
            output[op++] = map[i0 and 0x03 shl 4]
            output[op++] = '='.code.toByte()
            output[op++] = '='.code.toByte()
            output
        }
        2 -> {
            val i0: Int = inArray[ip++].toInt()
            val i1: Int = inArray[ip++].toInt()
            output[op++] = map[i0 and 0xff shr 2]
            output[op++] = map[i0 and 0x03 shl 4 or (i1 and 0xff shr 4)]
            output[op++] = map[i1 and 0x0f shl 2]
            output[op++] = '='.code.toByte()
            output
        }
        else -> output
    }
}
