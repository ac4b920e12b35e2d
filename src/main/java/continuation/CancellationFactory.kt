/*
 * Builds cancellation exceptions that carry a cause.
 */
package continuation

import java.util.concurrent.CancellationException

object CancellationFactory {

    /**
     * This CancellationException type has only a message constructor, so initCause attaches the
     * cause afterwards.
     */
    @JvmStatic
    fun create(message: String, cause: Throwable): CancellationException {
        val exception = CancellationException(message)
        exception.initCause(cause)
        return exception
    }
}
