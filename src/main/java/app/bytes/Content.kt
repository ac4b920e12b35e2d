/*
 * Describes a payload as a nullable MIME type plus its bytes and their length in bytes.
 */
package app.bytes

interface Content {
    // mime type
    val contentType: String?

    fun getContent(): ByteArray

    fun getContentLength(): Int
}
