/*
 * Models a response body as a BufferedSource with an optional media type and a length, and reads
 * it as text or as an InputStream. The factories fromString, fromBytes and create all go through
 * wrapSource. That gives back the same source object on every source() call, so readString,
 * byteStream and close all work on one shared source.
 */
package net.jalvovia

import app.util.CharsetConstants
import app.util.IoUtil
import codec.Buffer
import codec.BufferedSource
import java.io.Closeable
import java.io.InputStream
import java.nio.charset.Charset

abstract class ResponseBody : Closeable {
  abstract fun contentType(): MediaType?

  abstract fun contentLength(): Long

  abstract fun source(): BufferedSource

  /**
   * Falls back to UTF-8 both when there is no content type and when the type declares no charset.
   */
  private fun detectCharset(): Charset = contentType()?.charset(CharsetConstants.UTF_8) ?: CharsetConstants.UTF_8

  /**
   * The source is closed by use after reading. The charset comes from IoUtil.readBomAsCharset,
   * given the source and the declared charset.
   */
  fun readString(): String = source().use {
    val charset = IoUtil.readBomAsCharset(it, detectCharset())
    it.readString(charset)
  }

  fun byteStream(): InputStream = source().inputStream()

  override fun close() = IoUtil.closeQuietly(source())

  companion object {
    @JvmStatic
    fun create(contentType: MediaType?, contentLength: Long, content: BufferedSource): ResponseBody =
      wrapSource(content, contentType, contentLength)

    // For example, text/plain becomes text/plain; charset=utf-8 with UTF-8 bytes. A declared
    // charset is kept and used to encode, and a null type stays null with UTF-8 used.
    fun fromString(content: String, contentType: MediaType?): ResponseBody {
      var mediaType = contentType
      var charset: Charset = CharsetConstants.UTF_8
      if (mediaType != null) {
        val resolvedCharset = mediaType.charset()
        if (resolvedCharset == null) {
          // No charset declared: encode as UTF-8 and state it in the content type
          mediaType = MediaType.parse("$mediaType; charset=utf-8")
        } else {
          charset = resolvedCharset
        }
      }
      val buffer = Buffer().writeString(content, charset)
      // The length is the encoded byte count, not the number of characters in the string.
      return wrapSource(buffer, mediaType, buffer.size())
    }

    fun wrapSource(content: BufferedSource, contentType: MediaType?, contentLength: Long): ResponseBody {
      return object : ResponseBody() {
        override fun contentType(): MediaType? = contentType
        override fun contentLength(): Long = contentLength
        override fun source(): BufferedSource = content
      }
    }

    fun fromBytes(content: ByteArray, contentType: MediaType? = null): ResponseBody =
      wrapSource(Buffer().write(content), contentType, content.size.toLong())
  }
}
