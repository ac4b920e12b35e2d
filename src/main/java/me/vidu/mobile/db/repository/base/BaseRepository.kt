/*
 * Base for the singleton repositories: gives each one its own task scope on the IO dispatcher,
 * plus logging helpers tagged by getLogTag, which subclasses override.
 */
package me.vidu.mobile.db.repository.base

import androidx.databinding.BaseObservable
import com.solrinix.aar.task.TaskUtil
import task.TaskScope
import task.TaskCallback
import task.BackgroundTask
import app.logger.LogManager
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers

open class BaseRepository : BaseObservable() {

    /**
     * The SupervisorJob keeps one failing task from cancelling the scope's other tasks.
     */
    private val scope = TaskScope(SupervisorJob() + Dispatchers.IO)

    fun logDebug(msg: String) {
        LogManager.debug(getLogTag(), msg)
    }

    fun logError(msg: String) {
        LogManager.error(getLogTag(), msg)
    }

    fun logInfo(msg: String) {
        LogManager.info(getLogTag(), msg)
    }

    /**
     * For tasks whose result comes back through onSuccess; executeAction runs BackgroundTasks that
     * return nothing.
     */
    protected fun <T> executeTask(task: TaskCallback<T>) {
        TaskUtil.execute(scope, task)
    }

    protected fun executeAction(task: BackgroundTask) {
        TaskUtil.execute(scope, task)
    }

    protected fun actionOnIoThread(task: BackgroundTask) = executeAction(task)

    open fun getLogTag(): String {
        return "BaseRepository"
    }
}
