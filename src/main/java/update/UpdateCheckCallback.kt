/*
 * Logs each stage of an update check. Its only visible effect is a toast saying the app is
 * current, shown when no update is found and the settings screen was present both when the check
 * began and when it ended.
 */
package update

import app.logger.LogManager
import app.prefs.SessionPreferences
import app.util.ResourceHelper
import entity.UpdateEntity
import me.vidu.mobile.R
import updater.UpdateCallback

class UpdateCheckCallback : UpdateCallback {

    companion object {
        private const val TAG = "ViduCheckUpdateCallback"
    }

    /**
     * Captured in onCheckStart and read in onNoUpdate. It stays false until a check starts, so no
     * toast appears before then.
     */
    private var checkStartInSettings = false

    override fun onCheckIgnore(update: UpdateEntity) {
        LogManager.info(TAG, "onCheckIgnore -> $update")
    }

    override fun onNoUpdate() {
        LogManager.info(TAG, "noUpdate")
        if (checkStartInSettings && SessionPreferences.isSettingsFragmentExist) {
            ResourceHelper.showToast(R.string.already_latest_version)
        }
    }

    override fun onCheckError(throwable: Throwable) {
        LogManager.error(TAG, "onCheckError -> ${throwable.message}")
    }

    override fun onHasUpdate(update: UpdateEntity) {
        LogManager.info(TAG, "hasUpdate -> $update")
    }

    override fun onCheckStart() {
        checkStartInSettings = SessionPreferences.isSettingsFragmentExist
        LogManager.info(TAG, "onCheckStart -> mCheckStartInSettingsFragment($checkStartInSettings)")
    }

    override fun onUserCancel() {
        LogManager.info(TAG, "onUserCancel")
    }
}
