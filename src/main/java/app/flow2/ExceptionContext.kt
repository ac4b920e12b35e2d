/*
 * A CoroutineContext that carries a Throwable next to a wrapped context. Lookups, folding and key
 * removal all go to the wrapped context, so the exception can only be reached through its field.
 */
package app.flow2

import kotlin.coroutines.CoroutineContext

class ExceptionContext(
    @JvmField val exception: Throwable,
    private val context: CoroutineContext,
) : CoroutineContext {

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return context.fold(initial, operation)
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return context[key]
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return context.minusKey(key)
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        // The result combines the wrapped context with the argument, so it is not an
        // ExceptionContext and no longer holds the exception.
        return this.context + context
    }

}
