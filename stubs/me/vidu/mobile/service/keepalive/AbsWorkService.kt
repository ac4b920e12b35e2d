// Stands for the keep-alive library's work service base (not served by any registry): the called members only.
package me.vidu.mobile.service.keepalive

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.daemon.DaemonManager

/**
 * A service that is started and bound again whenever the system stops it (DaemonManager rebinds it), and that
 * keeps the watchdog job scheduled. Subclasses get the start, stop and removal through the *Work callbacks.
 */
abstract class AbsWorkService : Service() {
    /** True when the work must stop: the service then destroys its work and stops. */
    abstract fun onStopWork(intent: Intent?, flags: Int, startId: Int): Boolean

    /** True when the work is already running; false starts it through [onRestartWork]. */
    abstract fun onStartWork(intent: Intent?, flags: Int, startId: Int): Boolean

    abstract fun onRestartWork(intent: Intent?, flags: Int, startId: Int)

    abstract fun onDestroyWork(intent: Intent?, flags: Int, startId: Int)

    abstract fun onBindWork(intent: Intent?, alwaysNull: Void?): IBinder?

    /** The app was swiped from the recent list (an intent) or stopped from the settings (null). */
    open fun onAppRemoved(intent: Intent?) {}

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (onStopWork(intent, flags, startId)) {
            onDestroyWork(intent, flags, startId)
            stopSelf()
            return START_NOT_STICKY
        }
        if (!onStartWork(intent, flags, startId)) onRestartWork(intent, flags, startId)
        DaemonManager.startServiceSafely(Intent(this, WatchDogService::class.java))
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        onStartCommand(intent, 0, 0)
        return onBindWork(intent, null)
    }

    override fun onTaskRemoved(rootIntent: Intent?) = onAppRemoved(rootIntent)

    override fun onDestroy() {
        onAppRemoved(null)
        super.onDestroy()
    }
}
