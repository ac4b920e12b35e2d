// Result.Failure is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util2

@PublishedApi
internal fun failure(exception: Throwable): Any {
    // Builds the boxed form that Result uses internally to hold a failure.
    return Result.Failure(exception)
}

/** Throws the exception if the result is a failure. */
@PublishedApi
internal fun throwOnFailure(result: Any?) {
    if (result is Result.Failure) throw result.exception
}
