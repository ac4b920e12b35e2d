/*
 * Shows the install prompt only to a logged-in user whose update is not marked ignored. Cancel
 * marks the update ignored, and accept accepts it and, for a forced update, clears the activity
 * stack. The dialog is shown here directly, so createDialog returns null in every path.
 */
package update

import android.app.Activity
import android.app.Dialog
import app.account.AccountManager
import activitystack.ActivityStack
import app.logger.LogManager
import updater.InstallDialogNotifier
import widget.UpdateDialog

/**
 * 提示框安装
 */
class InstallNotifier : InstallDialogNotifier() {

    companion object {
        private const val TAG = "ViduInstallNotifier"
    }

    override fun createDialog(activity: Activity): Dialog? {
        val isLogin = AccountManager.isLoggedIn
        LogManager.info(TAG, "create -> isLogin($isLogin) isIgnore(${update.isIgnore})")
        if (!isLogin) {
            return null
        }
        if (!update.isIgnore) {
            val dialog = UpdateDialog(activity).apply {
                configure(update, true, object : UpdateDialog.Listener {
                    override fun onCancel() {
                        ignoreUpdate()
                        dismiss()
                    }

                    override fun onUpdate() {
                        acceptUpdate()
                        // 如果是重要更新，手动进行界面退出操作
                        if (update.isForce) {
                            // Runs after acceptUpdate and before dismiss, so the accept call
                            // happens before the screens close.
                            ActivityStack.clearAll()
                        }
                        dismiss()
                    }
                })
            }
            dialog.show()
        }
        return null
    }
}
