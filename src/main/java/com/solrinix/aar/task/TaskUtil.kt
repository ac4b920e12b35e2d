/*
 * Runs timed and background work as coroutines: countdowns, one-shot delays, repeating ticks and
 * background tasks whose result is handed to the main thread. Each helper has an overload taking a
 * TaskScope, and one that first builds a shared IO-backed scope through ensureScope. If the scope
 * is inactive, the helper returns null and starts nothing. Exceptions thrown by callbacks are
 * swallowed.
 */
package com.solrinix.aar.task

import task.TaskCallback
import task.TaskScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

object TaskUtil {

    @JvmField
    var sharedScope: TaskScope? = null
    /**
     * Synchronized so that concurrent first calls create only one scope. SupervisorJob keeps one
     * failed child from cancelling the others.
     */
    @Synchronized
    fun ensureScope() {
        if (sharedScope == null) {
            sharedScope = TaskScope(SupervisorJob() + Dispatchers.IO)
        }
    }


    /**
     * k - 1 秒
     *
     * 自销毁
     */
    fun countDown(
        k: Int,
        onTick: ((Int) -> Unit)?,
        onDone: (() -> Unit)?,
        scope: TaskScope
    ): Job? {
        if (!scope.isActive) {
            return null
        }
        var job: Job? = null
        // Emits k down to 0 with a one-second wait after each value, so k = 3 ticks 3, 2, 1, 0 and
        // reaches onDone about four seconds later; a negative k emits nothing.
        job = flow {
            var l = k
            while (l >= 0) {
                // job stays null until launchIn returns, and a null job does not count as
                // cancelled here, so the loop keeps running in that case.
                if (job?.isCancelled == true || !scope.isActive) {
                    return@flow
                }
                emit(l)
                l--
                kotlinx.coroutines.delay(1000)
            }
        }.flowOn(Dispatchers.Default).onCompletion {
            // Skipped while job is still null, or when it was cancelled or the scope has ended.
            if (job?.isCancelled == false && scope.isActive) {
                try {
                    onDone?.invoke()
                } catch (_: Exception) {
                }
            }
        }.onEach {
            // The later flowOn(Dispatchers.Main) runs this block and the completion block on the
            // main thread, while the loop runs on Default.
            if (scope.isActive) {
                try {
                    onTick?.invoke(it)
                } catch (_: Exception) {
                }
            }
        }.flowOn(Dispatchers.Main)
            .launchIn(scope)

        return job
    }

    fun delay(ms: Long, onDone: (() -> Unit)?): Job? {
        ensureScope();
        return delay(ms, onDone, sharedScope!!)
    }
    /**
     * 延后
     *
     * 自销毁
     */
    fun delay(
        ms: Long,
        onDone: (() -> Unit)?,
        scope: TaskScope
    ): Job? {
        if (!scope.isActive) {
            return null
        }
        var job: Job? = null
        // The emitted 0 goes unobserved; completion follows the ms wait, so onDone runs on Main
        // about ms after the call.
        job = flow {
            emit(0)
            kotlinx.coroutines.delay(ms)
        }.flowOn(Dispatchers.Default).onCompletion {
            if (job?.isCancelled == false && scope.isActive) {
                try {
                    onDone?.invoke()
                } catch (_: Exception) {
                }
            }
        }.flowOn(Dispatchers.Main).launchIn(scope)
        return job
    }

    fun <T> execute(task: TaskCallback<T>, useful: Boolean = true): Job? {
        ensureScope()
        return execute(sharedScope!!, task, useful)
    }

    fun <T> execute(scope: CoroutineScope, task: TaskCallback<T>, useful: Boolean = true): Job? {
        if (!scope.isActive) {
            return null
        }
        // doInBackground runs in the scope's context, and only onSuccess switches to Main; any
        // exception drops the result, and useful = false skips delivery.
        return scope.launch {
            try {
                val result = task.doInBackground()
                if (useful && scope.isActive) {
                    withContext(Dispatchers.Main) {
                        task.onSuccess(result)
                    }
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * 定时循环
     *
     * 手动销毁
     */
    fun fixed(
        ms: Long, onTick: ((Int) -> Unit)? = null,
        onTickContext: CoroutineContext = Dispatchers.Main
    ): Job? {
        ensureScope()
        return fixed(ms, onTick, onTickContext, sharedScope!!)
    }
    /**
     * 定时循环
     *
     * 手动销毁
     */
    fun fixed(
        ms: Long, onTick: ((Int) -> Unit)? = null,
        onTickContext: CoroutineContext = Dispatchers.Main,
        scope: TaskScope
    ): Job? {
        if (!scope.isActive) {
            return null
        }
        var job: Job? = null
        job = flow {
            // Waits before each emit, so the first tick comes after ms with value Int.MAX_VALUE;
            // only cancelling the returned job or ending the scope stops it.
            var l = Int.MAX_VALUE
            while (l >= 0) {
                if (job?.isCancelled == true || !scope.isActive) {
                    return@flow
                }
                kotlinx.coroutines.delay(ms)
                emit(l)
                l--
            }
        }.flowOn(Dispatchers.Default).onEach {
            // Ticks run in onTickContext, Main by default.
            if (scope.isActive) {
                try {
                    onTick?.invoke(it)
                } catch (_: Exception) {
                }
            }
        }.flowOn(onTickContext)
            .launchIn(scope)

        return job;
    }

}
