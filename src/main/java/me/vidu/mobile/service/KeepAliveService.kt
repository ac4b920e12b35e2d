/*
 * Keeps the app process alive by running this service in the foreground with a low-importance
 * notification on Android 8.0 (API 26) and later, and reports when the app is removed. onCreate
 * starts foreground mode only on those versions. If that fails, it logs the error and the service
 * is still created. onAppRemoved posts AppKilledEvent on the default EventBus. The AbsWorkService
 * work hooks bind nothing and return false or do nothing.
 */
package me.vidu.mobile.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import app.logger.LogManager
import app.util.StopWatch
import io.agora.rtc.R
import me.vidu.mobile.bean.event.AppKilledEvent
import me.vidu.mobile.service.keepalive.AbsWorkService
import org.greenrobot.eventbus.EventBus

class KeepAliveService : AbsWorkService() {

    @RequiresApi(Build.VERSION_CODES.O)
    private fun startKeepAliveForeground() {
        val stopWatch = StopWatch().start()
        // The channel must be registered before a notification that names its ID is posted.
        // IMPORTANCE_LOW shows the notification without sound.
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            getString(R.string.app_name),
            NotificationManager.IMPORTANCE_LOW
        )
        val systemService = getSystemService(Context.NOTIFICATION_SERVICE)
        (systemService as NotificationManager?)?.createNotificationChannel(channel)
        val notification = Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.app_name))
            .build()
        // The ID is picked at random from 66666 to 66676 inclusive. startForeground needs a
        // non-zero ID, and every value in this range meets that.
        startForeground((66666..66676).random(), notification)
        LogManager.info(TAG, "startForegroundAboveEqual26 took ${stopWatch.elapsedMillis}ms")
    }

    /**
     * The event is posted in both cases. Only the log message depends on whether the intent is
     * null.
     */
    override fun onAppRemoved(intent: Intent?) {
        EventBus.getDefault().post(AppKilledEvent())
        if (intent != null) {
            LogManager.error(TAG, "remove APP from RECENT list")
        } else {
            LogManager.error(TAG, "stop APP from SETTINGS")
        }
    }

    override fun onCreate() {
        super.onCreate()
        LogManager.info(TAG, "onCreate")
        // NotificationChannel and the two-argument Notification.Builder exist only from API 26.
        // The exception is caught so that a failed foreground start does not stop onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                startKeepAliveForeground()
            } catch (e: Exception) {
                LogManager.error(TAG, "startForegroundAboveEqual26 failed -> ${e.message}")
            }
        }
    }

    /**
     * Binding through the work hooks returns no binder, so clients cannot bind to this service
     * through them.
     */
    override fun onBindWork(intent: Intent?, alwaysNull: Void?): IBinder? = null

    override fun onStartWork(intent: Intent?, flags: Int, startId: Int): Boolean = false

    override fun onStopWork(intent: Intent?, flags: Int, startId: Int): Boolean = false

    override fun onDestroyWork(intent: Intent?, flags: Int, startId: Int) {
    }

    override fun onRestartWork(intent: Intent?, flags: Int, startId: Int) {
    }

    companion object {
        private const val TAG = "KeepAliveService"
        private const val NOTIFICATION_CHANNEL_ID = "me.vidu.mobile_keep_alive"
    }

}
