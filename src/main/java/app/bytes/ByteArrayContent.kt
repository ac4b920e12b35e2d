/*
 * Exposes a byte array as Content, returning that same array and its size as the length.
 */
package app.bytes

class ByteArrayContent constructor(
    private val array: ByteArray,
    override val contentType: String?
) : Content {

    override fun getContent(): ByteArray = array

    override fun getContentLength(): Int = array.size
}
