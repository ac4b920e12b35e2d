package continuation

import kotlinx.coroutines.CoroutineDispatcher

/**
 * 在给定的 dispatcher 上以非分发方式恢复 continuation 的任务。
 */
internal class ResumeDispatchTask(
    private val dispatcher: CoroutineDispatcher,
    private val continuation: CancellableContinuation<Unit>
) : Runnable {
    /**
     * Resumes with Unit straight away rather than dispatching a second time.
     */
    override fun run() {
        continuation.resumeUndispatched(dispatcher, Unit)
    }
}
