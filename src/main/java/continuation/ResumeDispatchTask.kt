/*
 * A Runnable that resumes a Unit continuation with Unit through resumeUndispatched on the given
 * dispatcher, instead of scheduling a fresh dispatch.
 */
@file:OptIn(ExperimentalCoroutinesApi::class)

package continuation

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * 在给定的 dispatcher 上以非分发方式恢复 continuation 的任务。
 */
internal class ResumeDispatchTask(
    private val dispatcher: CoroutineDispatcher,
    private val continuation: CancellableContinuation<Unit>
) : Runnable {
    override fun run() {
        with(continuation) { dispatcher.resumeUndispatched(Unit) }
    }
}
