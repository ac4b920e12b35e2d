/*
 * Forwards a home-key press to its listener. On an ACTION_CLOSE_SYSTEM_DIALOGS broadcast whose
 * "reason" extra equals "homekey", it calls onHomeKeyPressed. Other reasons and actions are
 * ignored. After clearListener, later broadcasts still arrive but do nothing.
 */
package me.vidu.mobile.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Function: HomeKey处理
 */
class HomeKeyReceiver(private var listener: OnHomeKeyListener?) : BroadcastReceiver() {

    companion object {
        private const val SYSTEM_DIALOG_REASON_KEY = "reason"
        private const val SYSTEM_DIALOG_REASON_HOME_KEY = "homekey"
    }

    fun clearListener() {
        listener = null
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == action) {
            // 主屏 home 键的广播
            val reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY)
            if (reason != null && SYSTEM_DIALOG_REASON_HOME_KEY == reason) {
                listener?.onHomeKeyPressed()
            }
        }
    }

    interface OnHomeKeyListener {
        fun onHomeKeyPressed()
    }
}
