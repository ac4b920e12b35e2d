/*
 * Restarts the keep-alive service at startup, after the database initializer has run. If the
 * service is already listed as running, it is stopped first. DaemonManager is then given the
 * service class, and the service is started again: as a foreground service on Android O and later,
 * and as a plain service before that. Either start failure is only logged, so startup continues.
 */
package me.vidu.mobile.startup

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.startup.Initializer
import app.daemon.DaemonManager
import app.logger.LogManager
import me.vidu.mobile.service.KeepAliveService

class KeepAliveInitializer : BaseInitializer<Any>() {
    companion object {

    }
    override fun getTag(): String = "KeepAliveInitializer"

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    private fun isServiceRunning2(context: Context, serviceName: String): Boolean {
        var isRunning = false

        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val serviceList = activityManager.getRunningServices(30) as List<ActivityManager.RunningServiceInfo>

        var index = 0
        while (index < serviceList.size) {
            if (serviceList[index].service.className == serviceName) {
                isRunning = true
                break
            }

            index++
        }

        return isRunning
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        val dependencies = mutableListOf<Class<out Initializer<*>>>()

        dependencies.add(DbInitializer::class.java)

        return dependencies
    }

    override fun initialize(context: Context): Any {
        // running services report their fully qualified class name
        val isRunning = isServiceRunning2(context, KeepAliveService::class.java.name)

        LogManager.info("KeepAliveInitializer", "isServiceRunning(KeepAliveService) -> $isRunning")

        if (isRunning) {
            context.stopService(Intent(context, KeepAliveService::class.java))
        }

        DaemonManager.init(context, KeepAliveService::class.java, null)

        // From Android O, background apps cannot start plain services, so startForegroundService
        // is used there, and the service must then call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                context.startForegroundService(Intent(context, KeepAliveService::class.java))
            } catch (e: Exception) {
                LogManager.error("KeepAliveInitializer", "startForegroundService failed -> ${e.message}")
            }
        } else {
            try {
                context.startService(Intent(context, KeepAliveService::class.java))
            } catch (e: Exception) {
                LogManager.error("KeepAliveInitializer", "startService failed -> ${e.message}")
            }
        }

        return Any()
    }
}
