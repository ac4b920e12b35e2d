/*
 * Reports whether the device is 64-bit or 32-bit. The report is sent only while the stored upload
 * flag is set. That flag is cleared only in the callback given to submitCode, so until that
 * callback runs, each later start sends the report again.
 */
package me.vidu.mobile.startup

import android.content.Context
import androidx.startup.Initializer
import app.prefs.AppPreferences
import app.util.DeviceUtil
import app.report.ReportManager

class DeviceInfoInitializer : BaseInitializer<Any>() {
    override fun dependencies(): List<Class<out Initializer<*>>> {
        val dependencies = mutableListOf<Class<out Initializer<*>>>()

        dependencies.add(DataCacheInitializer::class.java)

        return dependencies
    }

    private fun uploadAbis() {
        if (AppPreferences.getUploadAbis()) {
            val datetime = if (DeviceUtil.is64BitDevice()) { "64bit" } else { "32bit" }

            ReportManager.submitCode("3026", datetime) {
                AppPreferences.setUploadAbis(false)
            }
        }
    }

    override fun initialize(context: Context): Any {
        uploadAbis()
        return Any()
    }
}
