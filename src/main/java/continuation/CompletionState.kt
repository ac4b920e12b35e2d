/*
 * Converts between Result values and the untyped state objects kept for a continuation. Failures
 * become CompletedExceptionally, and recoverResult turns such a state back into a Result.
 */
package continuation

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

object CompletionState {

    /**
     * A failure takes priority. On success, a non-null onCancellation wraps the value in
     * CompletedWithCancellation; otherwise the bare value, possibly null, is the state.
     */
    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun <T> toState(result: Result<T>, noinline onCancellation: ((cause: Throwable)->Unit)? = null): Any? =
        result.exceptionOrNull()?.let { CompletedExceptionally(it) } ?: if(onCancellation != null) CompletedWithCancellation(result.getOrNull(), onCancellation) else result.getOrNull()

    /**
     * Same as toState without a handler, except that the failure first passes through a0_2.a when
     * isReal() holds and the continuation is a CoroutineStackFrame.
     */
    @JvmStatic
    fun <T> toRecoveredState(result: Result<T>, continuation: CancellableContinuation<*>): Any? =
        result.exceptionOrNull()?.let {
            CompletedExceptionally(if(isReal() && continuation is CoroutineStackFrame) kotlinx.coroutines.internal.a0_2.a(it, continuation) else it)
        } ?: result.getOrNull()

    /**
     * Any state that is not CompletedExceptionally is cast unchecked to T, so a wrong type fails
     * only later, where the value is used.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> recoverResult(state: Any?, uCont: Continuation<T>): Result<T> =
        if (state is CompletedExceptionally) {
            val exception: Throwable = state.cause
            Result.failure(if (isReal() && uCont is CoroutineStackFrame) kotlinx.coroutines.internal.a0_2.a(exception, uCont) else exception)
        } else Result.success(state as T)
}
