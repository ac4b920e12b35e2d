/*
 * Sets up LogManager and registers the app and IM loggers, running after GlobalContextInitializer.
 * If any step throws, the message is reported with code 3010 (a null message skips the report),
 * LogManager is cleared, and startup goes on.
 */
package me.vidu.mobile.startup

import android.content.Context
import androidx.startup.Initializer
import app.logger.AppLogger
import app.logger.IMLogger
import app.logger.LogManager

class LoggerInitializer : BaseInitializer<Any>() {
    companion object {

    }

    override fun getTag(): String = "LoggerInitializer"

    override fun dependencies(): List<Class<out Initializer<*>>> {
        val dependencies = mutableListOf<Class<out Initializer<*>>>()

        dependencies.add(GlobalContextInitializer::class.java)

        return dependencies
    }

    override fun initialize(context: Context): Any {
        try {
            LogManager.init()

            LogManager.register(AppLogger())
            LogManager.register(IMLogger())
        } catch (e: Exception) {
            e.message?.let { reportError(it, "3010") }

            LogManager.clear()
        }

        return Any()
    }
}
