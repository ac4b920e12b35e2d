/*
 * Shows a "login expired" tip dialog as soon as the screen is created and offers two exits.
 * Confirm restarts the app through DeviceUtil.restartApp, and cancel kills it through
 * DeviceUtil.killApp. The back key is swallowed, so those two buttons are the only way out of this
 * screen. The dialog is dismissed when the base class calls releaseResources.
 */
package me.vidu.mobile.ui.activity.login

import android.os.Bundle
import android.view.View
import app.dialog.TipDialog
import helper.ActivityHelper
import me.vidu.mobile.R
import me.vidu.mobile.ui.activity.base.BaseActivity
import app.util.DeviceUtil
import app.util.DialogUtil

class LoginExpiredActivity : BaseActivity() {

    companion object {}

    /**
     * Held so releaseResources can dismiss it; it stays null until showLoginExpiredDialog runs.
     */
    private var dialog: TipDialog? = null

    override val logTag: String
        get() = "LoginExpiredActivity"

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityHelper.apply {
            setupWindow(this@LoginExpiredActivity)
        }

        showLoginExpiredDialog()
    }

    @Override
    override fun releaseResources() {
        super.releaseResources()
        dialog?.dismiss()
    }

    private fun showLoginExpiredDialog() {
        // The arguments are title, message, confirm label and handler, then cancel label and
        // handler.
        dialog = DialogUtil.createNormalDialog(
            this@LoginExpiredActivity,
            getString(R.string.common_tips),
            getString(R.string.common_login_expired),
            getString(R.string.common_log_in),
            { view -> onLoginClick(view) },
            getString(R.string.common_cancel),
            { view -> onCancelClick(view) },
            false
        )
    }

    private fun onLoginClick(view: View) {
        DeviceUtil.restartApp()
    }

    private fun onCancelClick(view: View) {
        DeviceUtil.killApp()
    }

    @Override
    override fun onBackPressed() {
        // do nothing
    }
}
