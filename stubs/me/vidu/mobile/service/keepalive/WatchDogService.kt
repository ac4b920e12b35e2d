// Stands for the keep-alive library's watchdog (not served by any registry): the called members only.
package me.vidu.mobile.service.keepalive

import android.app.Service
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.IBinder
import app.daemon.DaemonManager

/** Schedules JobSchedulerService every DaemonManager interval, which binds the work service again. */
class WatchDogService : Service() {
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val job = JobInfo.Builder(JOB_ID, ComponentName(this, JobSchedulerService::class.java))
            .setPeriodic(DaemonManager.getIntervalMillis())
            .build()
        (getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).schedule(job)
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? = null

    companion object {
        private const val JOB_ID = 66600

        /** Cancels the periodic job (WakeUpReceiver's cancel action). */
        @JvmStatic
        fun cancelJobAlarmSub() {
            val context = DaemonManager.getAppContext() ?: return
            (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).cancel(JOB_ID)
        }
    }
}
