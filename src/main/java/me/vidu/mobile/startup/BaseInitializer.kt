/*
 * Gives every startup initializer a shared create path that logs "create" and then delegates to
 * initialize. It also provides logging helpers tagged with getTag, which subclasses override.
 */
package me.vidu.mobile.startup

import android.content.Context
import androidx.startup.Initializer
import app.logger.LogManager

abstract class BaseInitializer<T : Any> : Initializer<T> {
    companion object {

    }

    open fun getTag(): String { return "BaseInitializer"}

    fun logInfo(info: String) {
        LogManager.info(getTag(), info)
    }

    fun logDebug(debug: String) {
        LogManager.debug(getTag(), debug)
    }

    fun logError(error: String) {
        LogManager.error(getTag(), error)
    }

    fun reportError(error: String, reportType: String) {
        LogManager.errorWithDetail(getTag(), error, reportType)
    }

    /**
     * AndroidX Startup calls create; subclasses put their work in initialize.
     */
    override fun create(context: Context): T {
        logInfo("create")
        return initialize(context)
    }

    abstract fun initialize(context: Context): T
}
