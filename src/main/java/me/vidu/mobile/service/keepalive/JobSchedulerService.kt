/*
 * On each scheduled job run, asks DaemonManager to bind the keep-alive service if it is enabled.
 * Returning false from onStartJob marks the job finished at once, and false from onStopJob asks
 * that it not be rescheduled.
 */
package me.vidu.mobile.service.keepalive

import android.app.job.JobParameters
import android.app.job.JobService
import app.daemon.DaemonManager

class JobSchedulerService : JobService() {

    override fun onStartJob(params: JobParameters): Boolean {
        val daemonManager = DaemonManager
        if (daemonManager.isEnabled()) {
            daemonManager.bindKeepAlive(daemonManager.getServiceClass())
        }
        return false
    }

    override fun onStopJob(params: JobParameters): Boolean {
        return false
    }

}
