/*
 * Adds exception as suppressed on this through ThrowableSuppressor, skipping the case where both
 * are the same object.
 */
package app.util2

import app.throwable.compat.ThrowableSuppressor

@PublishedApi
internal fun Throwable.addSuppressedException(exception: Throwable) {
    if (this !== exception) ThrowableSuppressor().addSuppressed(this, exception)
}
