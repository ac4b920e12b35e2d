/*
 * Makes sure a GAID is stored and uploaded at startup. A GAID saved in AppPreferences is copied
 * into SessionPreferences and uploaded at once. Otherwise a background task asks the advertising
 * id client, stores a non-empty result in both preference stores, and then attempts the upload.
 * uploadGaid reads only SessionPreferences.gaid, so it sends nothing unless one of these paths
 * filled it.
 */
package me.vidu.mobile.startup

import android.content.Context
import androidx.startup.Initializer
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import app.prefs.AppPreferences
import app.prefs.SessionPreferences
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.solrinix.aar.task.TaskUtil
import task.BackgroundTask
import me.vidu.mobile.bean.exception.ResponseException

class GaidInitializer : BaseInitializer<Any>() {
    companion object {
        /**
         * Holds the initializer so it can reach the initializer's private logging and upload
         * methods, which a nested class may call.
         */
        class GaidFetchTask(private val context: Context, private val instance: GaidInitializer) : BackgroundTask() {
            override fun doInBackground() : Void? {
                try {
                    // This lookup blocks, which is why it runs in a background task through
                    // TaskUtil rather than in initialize.
                    val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                    val gaid = adInfo.id
                    val isLimitedAdTracking = adInfo.isLimitAdTrackingEnabled

                    instance.logInfo("getAdvertisingIdInfo -> gaid($gaid) isLimitedAdTracking($isLimitedAdTracking)")
                    if (!gaid.isNullOrEmpty()) {
                        SessionPreferences.gaid = gaid
                        AppPreferences.setGaid(gaid)
                    }
                } catch (e: Exception) {
                    instance.logGaidFailure(e.message)
                }
                // Called after the catch too, so a failed lookup still tries the upload; with no
                // stored id, nothing is sent.
                instance.uploadGaid()
                return null
            }
        }

        class GaidUploadSubscriber : ProgressSubscriber<Any>() {
            override fun onApiError(throwable: ResponseException) {
                throwable.isToast = false
                super.onApiError(throwable)
            }
        }
    }

    override fun getTag(): String {
        return "GaidInitializer"
    }

    private fun logGaidFailure(message: String?) {
        logError("get gaid failed -> $message")
    }

    private fun uploadGaid() {
        val gaid = SessionPreferences.gaid
        if (!gaid.isNullOrEmpty()) {
            ApiClient.service.uploadGaid()
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(GaidUploadSubscriber())
        }
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        val dependencies = mutableListOf<Class<out Initializer<*>>>()

        dependencies.add(DataCacheInitializer::class.java)

        return dependencies
    }

    override fun initialize(context: Context): Any {
        val gaid = AppPreferences.getGaid()
        // A GAID saved on an earlier run skips the lookup entirely and is uploaded again on every
        // start.
        if (!gaid.isNullOrEmpty()) {
            logInfo("gaid -> $gaid")

            SessionPreferences.gaid = gaid

            uploadGaid()
        } else {
            TaskUtil.execute(GaidFetchTask(context, this))
        }

        return Any()
    }
}
