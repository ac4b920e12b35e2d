/*
 * A loading dialog that can be hidden through the Hideable interface; hide dismisses it, logging
 * instead of throwing if dismissal fails.
 */
package dialog

import android.content.Context
import auth.Hideable
import ui.dialog.LoadingDialog

/**
 * 授权等待对话框
 */
class AuthorizeWaitingDialog(context: Context) : LoadingDialog(context), Hideable {

    companion object {
        private const val TAG = "VAuthorizeWaitingDialog"
    }

    override fun getLogTag(): String = TAG

    override fun hide() {
        try {
            dismiss()
        } catch (e: Exception) {
            log("hide failed -> ${e.message}")
        }
    }
}
