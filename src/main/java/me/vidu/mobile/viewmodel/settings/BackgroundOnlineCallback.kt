/*
 * Finishes a background-online change: on success it copies isOnline into the stored WorkMode
 * preference, then posts a WorkModeChangedEvent on the default EventBus.
 */
package me.vidu.mobile.viewmodel.settings

import android.content.Context
import api.ProgressSubscriber
import org.greenrobot.eventbus.EventBus
import me.vidu.mobile.bean.event.WorkModeChangedEvent
import me.vidu.mobile.bean.settings.WorkMode
import app.prefs.AppPreferences

/**
 * 后台在线状态回调（顶级类）
 */
class BackgroundOnlineCallback(context: Context, private val isOnline: Boolean) : ProgressSubscriber<Any?>(context, false) {
    override fun onSuccess(o: Any?) {
        val preferences = AppPreferences
        val workMode: WorkMode? = preferences.workMode
        // With no stored WorkMode nothing is saved, yet the event below is still posted.
        if (workMode != null) {
            workMode.isBackgroundOnline = isOnline
            preferences.workMode = (workMode)
        }
        EventBus.getDefault().post(WorkModeChangedEvent())
    }
}
