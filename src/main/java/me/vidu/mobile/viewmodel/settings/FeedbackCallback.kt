/*
 * On success, sets feedbackResult to null; LiveData notifies observers on each set, so the null
 * itself is the signal.
 */
package me.vidu.mobile.viewmodel.settings

import android.content.Context
import api.ProgressSubscriber

/**
 * 反馈提交回调（顶级类）
 */
class FeedbackCallback(context: Context, private val model: SettingsViewModel) : ProgressSubscriber<Any?>(context) {
    override fun onSuccess(o: Any?) {
        model.feedbackResult.value = null
    }
}
