/*
 * Shows a tip dialog as soon as the window and task are set up: its confirm button restarts the
 * whole app through DeviceUtil, and its cancel button only finishes this activity.
 */
package me.vidu.mobile.ui.activity.call

import android.os.Bundle
import android.view.View
import app.dialog.TipDialog
import helper.ActivityHelper
import me.vidu.mobile.R
import me.vidu.mobile.ui.activity.base.BaseActivity
import app.util.DeviceUtil
import app.util.DialogUtil

class CameraCaptureFailedActivity : BaseActivity() {

    companion object {
        private const val TAG = "CameraCaptureFailedActivity"
    }

    /**
     * The dialog is kept so that releaseResources can dismiss it; a dialog still showing when its
     * activity goes away leaks its window.
     */
    private var dialog: TipDialog? = null

    override val logTag: String
        get() = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityHelper.setupWindow(this)

        ActivityHelper.setupTask(this)

        showCameraFailedDialog()
    }

    private fun showCameraFailedDialog() {
        dialog = DialogUtil.createNormalDialog(
            this,
            getString(R.string.common_tips),
            getString(R.string.camera_capture_failed_activity_tip),
            getString(R.string.update_dialog_restart),
            { onPositiveClick(it) },
            getString(R.string.common_cancel),
            { onCancelClick(it) }
        )
    }

    private fun onPositiveClick(v: View) {
        DeviceUtil.restartApp()
    }

    private fun onCancelClick(v: View) {
        finish()
    }

    override fun releaseResources() {
        super.releaseResources()

        dialog?.dismiss()
    }

}
