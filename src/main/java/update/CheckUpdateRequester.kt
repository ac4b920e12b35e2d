/*
 * Runs the update check against the API, passing 1 when the settings screen flag is set and 0
 * otherwise, then maps the result to an UpdateEntity and passes it to notifyResult. API errors are
 * marked not to toast before the base subscriber handles them.
 */
package update

import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import app.prefs.SessionPreferences
import json.JsonUtils
import entity.CheckEntity
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.update.CheckUpdateResult
import updater.UpdateRequester

class CheckUpdateRequester : UpdateRequester() {

    override fun onCheckUpdate(entity: CheckEntity) {
        val fromSettings = SessionPreferences.isSettingsFragmentExist
        ApiClient.service.checkUpdate(if (fromSettings) 1 else 0)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<CheckUpdateResult>() {
                override fun onSuccess(result: CheckUpdateResult) {
                    notifyResult(JsonUtils.toUpdateEntity(result))
                }

                override fun onApiError(exception: ResponseException) {
                    // Set before delegating, so the base handler receives the exception with the
                    // flag already cleared.
                    exception.isToast = false
                    super.onApiError(exception)
                }
            })
    }

    override fun isAutoCheck(): Boolean {
        return true
    }
}
