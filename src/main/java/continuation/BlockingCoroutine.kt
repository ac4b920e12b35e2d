/*
 * Runs a Unit-result coroutine whose uncaught job exception goes to handleCoroutineException with
 * this coroutine's context. handleJobException returns true, which reports the exception as
 * handled. The active flag is passed through unchanged.
 */
@file:OptIn(InternalCoroutinesApi::class)

package continuation

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

/**
 * 将作业异常交给 handleCoroutineException 处理的协程。
 */
internal open class BlockingCoroutine(
    context: CoroutineContext,
    active: Boolean
) : AbstractCoroutine<Unit>(context, true, active) {

    override fun handleJobException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        return true
    }
}
