package me.vidu.mobile.db.repository.base

import androidx.databinding.BaseObservable
import com.solrinix.aar.task.TaskUtil
import g9.a_2
import g9.b_2
import g9.c_2
import app.logger.LogManager
import continuation.b2_2
import continuation.r0_2

open class BaseRepository : BaseObservable() {

    /**
     * One scope per repository, shared by every task and action it queues.
     */
    private val scope = a_2(b2_2.b(null, 1, null) + r0_2.b())

    fun logDebug(msg: String) {
        LogManager.debug(getLogTag(), msg)
    }

    fun logError(msg: String) {
        LogManager.error(getLogTag(), msg)
    }

    fun logInfo(msg: String) {
        LogManager.info(getLogTag(), msg)
    }

    protected fun <T> executeTask(task: b_2<T>) {
        TaskUtil.h(scope, task)
    }

    /**
     * Actions go through the same TaskUtil.h call and scope as tasks.
     */
    protected fun executeAction(task: c_2) {
        TaskUtil.h(scope, task)
    }

    open fun getLogTag(): String {
        return "BaseRepository"
    }
}
