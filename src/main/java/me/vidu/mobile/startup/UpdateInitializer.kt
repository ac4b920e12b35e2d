/*
 * Configures the update client at startup. It sets whether updates are enabled from RuntimeFlags.
 * It then registers the endpoint path, start listener, check requester, show, check, install and
 * download notifiers, and a parser. The parser turns the server's JSON into an UpdateInfoResult:
 * it deserializes CheckUpdateResult and copies its updateInfo fields across, choosing the direct
 * URL or the store URL. Runs after DataCacheInitializer.
 */
package me.vidu.mobile.startup

import android.content.Context
import androidx.startup.Initializer
import app.settings.RuntimeFlags
import updater.UpdateClient
import updateparser.UpdateParser
import updateentity.UpdateInfoResult
import updateconfig.UpdateConfig
import me.vidu.mobile.bean.update.CheckUpdateResult
import json.JsonUtils
import update.CheckUpdateRequester
import update.DownloadProgressNotifier
import update.InstallNotifier
import update.ShowUpdateNotifier
import update.UpdateCheckCallback
import update.UpdateStartListener

class UpdateInitializer : BaseInitializer<Any>() {
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return ArrayList<Class<out Initializer<*>>>().apply {
            add(DataCacheInitializer::class.java)
        }
    }

    override fun getTag(): String {
        return "UpdateInitializer"
    }

    override fun initialize(context: Context): Any {
        // The enabled flag is set before the builder chain runs.
        UpdateConfig.enabled = RuntimeFlags.isEnabled()
        UpdateClient.builder()
            .url("/updateInfoByVidu")
            .startListener(UpdateStartListener())
            .checkRequester(CheckUpdateRequester::class.java)
            .showNotifier(ShowUpdateNotifier())
            .checkCallback(UpdateCheckCallback())
            .installNotifier(InstallNotifier())
            .downloadNotifier(DownloadProgressNotifier())
            .parser(UpdateInfoParser())
        return Any()
    }

    class UpdateInfoParser : UpdateParser() {
        override fun parse(json: String?): UpdateInfoResult {
            val result = UpdateInfoResult()
            // Unparseable JSON or a missing updateInfo returns a result with only its default
            // field values.
            val checkUpdateResult = JsonUtils.fromJson(json, CheckUpdateResult::class.java)
            if (checkUpdateResult != null) {
                val updateInfo = checkUpdateResult.updateInfo
                if (updateInfo != null) {
                    result.setVersionCode(updateInfo.versionCode)
                    // The version name is the version code as text, for example 57 becomes "57".
                    result.setVersionName("${updateInfo.versionCode}")
                    result.setForceUpdate(updateInfo.forceUpdate)
                    // Inverted flag: autoDownload true means manual download false.
                    result.setManualDownload(!updateInfo.autoDownload)
                    // update type 10 downloads directly, others go through the store
                    result.setDownloadUrl(if (updateInfo.updateType == 10) updateInfo.url else updateInfo.storeUrl)
                    result.setUpdateMessage(updateInfo.updateMessage)
                }
            }

            return result
        }
    }
}
