/*
 * After the server accepts a work-mode save, it records isOnline and type in AccountManager first,
 * then publishes both to the view model's LiveData.
 */
package me.vidu.mobile.viewmodel.settings

import app.account.AccountManager
import android.content.Context
import api.ProgressSubscriber

/**
 * 保存工作模式回调（顶级类）
 */
class WorkModeSaveCallback(context: Context, private val isOnline: Boolean,
    private val type: Int, private val model: SettingsViewModel) : ProgressSubscriber<Any?>(context) {
    override fun onSuccess(o: Any?) {
        AccountManager.setReminder(isOnline, type)
        model.workModeOnline.value = isOnline
        model.workModeType.value = type
    }
}
