/*
 * Sends the background-online toggle to the server. Updating the stored preference and posting
 * WorkModeChangedEvent happen in BackgroundOnlineCallback, and only on success, not in this class.
 */
package me.vidu.mobile.viewmodel.settings

import android.content.Context
import api.ApiClient
import api.SchedulerTransformer
import me.vidu.mobile.viewmodel.base.BaseViewModel

/**
 * 后台在线 / 工作模式相关的 ViewModel。
 */
class WorkModeViewModel : BaseViewModel() {
    override val vTag = "WorkModeViewModel"

    companion object {

    }

    /** 切换后台在线状态 */
    fun setBackgroundOnline(context: Context, isOnline: Boolean) {
        ApiClient.service.setBackgroundOnline(isBackgroundOnline = isOnline)
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(BackgroundOnlineCallback(context, isOnline))
    }
}
