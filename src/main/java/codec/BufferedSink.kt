/*
 * Declares a byte sink that callers write to through typed methods, each returning the same sink
 * so calls can chain, along with an exposed Buffer and flush and emit operations. Every declared
 * method may throw IOException.
 */
package codec

import okio.Buffer
import okio.ByteString
import okio.Sink
import okio.Source
import java.io.IOException
import java.nio.channels.WritableByteChannel

/**
 * Extends both the okio Sink and the NIO WritableByteChannel, so implementers must meet both
 * contracts, including write(ByteBuffer) and isOpen on the channel side.
 */
interface BufferedSink : Sink, WritableByteChannel {
    val buffer: Buffer

    @Throws(IOException::class)
    override fun flush()

    @Throws(IOException::class)
    fun emitCompleteSegments(): BufferedSink

    @Throws(IOException::class)
    fun emit(): BufferedSink

    @Throws(IOException::class)
    fun writeAll(source: Source): Long

    @Throws(IOException::class)
    fun writeByteString(byteString: ByteString): BufferedSink

    @Throws(IOException::class)
    fun writeUtf8(string: String): BufferedSink

    @Throws(IOException::class)
    fun writeUtf8Range(string: String, beginIndex: Int, endIndex: Int): BufferedSink

    @Throws(IOException::class)
    fun write(source: ByteArray): BufferedSink

    @Throws(IOException::class)
    fun write(source: ByteArray, offset: Int, byteCount: Int): BufferedSink

    @Throws(IOException::class)
    fun writeByte(b: Int): BufferedSink

    @Throws(IOException::class)
    fun writeShort(s: Int): BufferedSink

    @Throws(IOException::class)
    fun writeInt(i: Int): BufferedSink

    @Throws(IOException::class)
    fun writeIntLe(i: Int): BufferedSink

    @Throws(IOException::class)
    fun writeLong(v: Long): BufferedSink

    @Throws(IOException::class)
    fun writeDecimalLong(v: Long): BufferedSink

    @Throws(IOException::class)
    fun writeHexadecimalLong(v: Long): BufferedSink
}
