/*
 * Broadcast receivers that restore the keep-alive binding. The outer receiver cancels the
 * watchdog's job alarm when the action equals cancelJobAlarmAction. For any other action it binds
 * through DaemonManager, as the nested auto-start receiver does for every broadcast.
 */
package me.vidu.mobile.service.keepalive

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.daemon.DaemonManager
import app.util.DeviceUtil

class WakeUpReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (cancelJobAlarmAction == intent.action) {
            WatchDogService.cancelJobAlarmSub()
        } else {
            val daemonManager = DaemonManager
            if (daemonManager.isEnabled()) {
                daemonManager.bindKeepAlive(daemonManager.getServiceClass())
            }
        }
    }

    class WakeUpAutoStartReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val daemonManager = DaemonManager
            if (daemonManager.isEnabled()) {
                daemonManager.bindKeepAlive(daemonManager.getServiceClass())
            }
        }

    }

    companion object {
        /**
         * The action string is prefixed with the app's package, so it matches only broadcasts
         * built for this app.
         */
        @JvmStatic
        val cancelJobAlarmAction: String = DeviceUtil.getAppPackage() + ".CANCEL_JOB_ALARM_SUB"
    }

}
