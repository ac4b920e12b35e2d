/*
 * Fills RtcConfigManager.configList with RTC server configs from two sources started together: a
 * bundled JSON asset and a remote API call. Whichever finishes first, the remote result wins. The
 * local callback writes only while the list is still null, and a successful remote response
 * overwrites whenever it carries a videoConfig. Runs after DataCacheInitializer.
 */
package me.vidu.mobile.startup

import android.content.Context
import androidx.startup.Initializer
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import app.util.AssetUtil
import me.vidu.mobile.bean.config.rtc.RtcServerConfig
import me.vidu.mobile.bean.config.rtc.RtcServerConfigList
import me.vidu.mobile.bean.exception.ResponseException
import rtc.RtcConfigManager

class RtcConfigInitializer : BaseInitializer<Any>() {
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return ArrayList<Class<out Initializer<*>>>().apply {
            add(DataCacheInitializer::class.java)
        }
    }

    override fun getTag(): String {
        return "RtcConfigInitializer"
    }

    override fun initialize(context: Context): Any {
        // The asset load starts first so a usable list can exist before the network replies.
        loadLocalConfig(context)
        fetchRemoteConfig()
        return Any()
    }

    private fun loadLocalConfig(context: Context) {
        AssetUtil.loadAssetList(
            context,
            "json/video_config_local.json",
            RtcServerConfig::class.java,
            LocalConfigCallback()
        )
    }

    private fun fetchRemoteConfig() {
        // The io transformer is composed before the generic transformer.
        ApiClient.service.getRemoteVideoConfig().compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(RemoteConfigCallback())
    }

    class LocalConfigCallback : AssetUtil.LoadCallback<RtcServerConfig> {
        override fun onLoaded(data: List<RtcServerConfig>?) {
            data ?: return
            // If the remote config already arrived, the bundled copy must not replace it.
            if (RtcConfigManager.configList == null) {
                RtcConfigManager.configList = data
            }
        }
    }

    class RemoteConfigCallback : ProgressSubscriber<RtcServerConfigList>() {
        override fun onApiError(throwable: ResponseException) {
            // Startup failures stay silent: the toast flag is cleared before the base class
            // handles the error.
            throwable.isToast = false
            super.onApiError(throwable)
        }

        override fun onSuccess(data: RtcServerConfigList) {
            val videoConfig = data?.videoConfig
            // A response without videoConfig keeps the previous list, which may be the local one.
            if (videoConfig != null) {
                RtcConfigManager.configList = videoConfig
            }
        }
    }
}
