package app.util2

import app.throwable.compat.ThrowableCompat

@PublishedApi
internal fun Throwable.addSuppressedException(exception: Throwable) {
    // A throwable cannot suppress itself, so that call is skipped.
    if (this !== exception) ThrowableCompat.addSuppressed(this, exception)
}
