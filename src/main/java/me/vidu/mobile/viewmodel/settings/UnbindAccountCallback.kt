/*
 * On success, sets unbindResult to null; each set notifies observers, so the update itself signals
 * the unbind. context may be null.
 */
package me.vidu.mobile.viewmodel.settings

import android.content.Context
import api.ProgressSubscriber

/**
 * 解绑账号回调（顶级类）
 */
class UnbindAccountCallback(context: Context?, private val model: SettingsViewModel) : ProgressSubscriber<Any?>(context) {
    override fun onSuccess(o: Any?) {
        model.unbindResult.value = null
    }
}
