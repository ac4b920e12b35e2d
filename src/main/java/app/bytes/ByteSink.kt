/*
 * Declares a destination that accepts bytes one ByteBuffer at a time through a single write call.
 */
package app.bytes

import java.nio.ByteBuffer

interface ByteSink {

    fun write(buffer: ByteBuffer)
}
