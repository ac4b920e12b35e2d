package detection

import java.nio.ByteBuffer

/** Supplies the model bytes the interpreter is built from; null when no model can be provided. */
interface ModelBufferProvider {
    fun createModelBuffer(): ByteBuffer?
}
