package app.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import app.logger.LogManager

/** One-shot alarms that broadcast an action inside this app (they fire even in background). */
object AlarmUtil {

    /** Broadcasts [action] after [intervalMs]; returns the PendingIntent to cancel it, or null on failure. */
    fun startAlarm(action: String, intervalMs: Long): PendingIntent? {
        return try {
            val context = ResourceHelper.getContext()
            val intent = Intent(action).setPackage(context.packageName)
            val pendingIntent = PendingIntent.getBroadcast(
                context, action.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + intervalMs, pendingIntent)
            pendingIntent
        } catch (e: Exception) {
            LogManager.error("AlarmUtil", "startAlarm($action) failed -> ${e.message}")
            null
        }
    }

    fun cancelAlarm(pendingIntent: PendingIntent?) {
        if (pendingIntent == null) return
        val alarmManager = ResourceHelper.getContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
        pendingIntent.cancel()
    }
}
