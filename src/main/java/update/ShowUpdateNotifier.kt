/*
 * Shows the update dialog on demand to a logged-in user, without checking the ignore flag or
 * forcing an exit. Cancel calls cancelUpdate rather than ignoreUpdate, accept calls acceptUpdate,
 * and both then dismiss. The dialog is shown here, so null is returned in every path.
 */
package update

import android.app.Activity
import android.app.Dialog
import app.account.AccountManager
import app.logger.LogManager
import updater.DialogNotifier
import widget.UpdateDialog

/**
 * 手动展示更新提示框
 */
class ShowUpdateNotifier : DialogNotifier() {

    companion object {
        private const val TAG = "ViduShowUpdateNotifier"
    }

    override fun createDialog(activity: Activity): Dialog? {
        val isLogin = AccountManager.isLoggedIn
        LogManager.info(TAG, "create -> isLogin($isLogin)")
        if (!isLogin) {
            return null
        }

        val dialog = UpdateDialog(activity).apply {
            configure(update, false, object : UpdateDialog.Listener {
                override fun onCancel() {
                    cancelUpdate()
                    dismiss()
                }

                override fun onUpdate() {
                    acceptUpdate()
                    dismiss()
                }
            })
        }
        dialog.show()
        return null
    }
}
