/*
 * Shows a horizontal progress dialog while an update downloads and returns the callback that
 * drives it. Progress calls set a percentage, success closes the dialog, and an error closes it
 * and opens a retry prompt. The retry prompt either restarts the download or, for a forced update,
 * exits by clearing the activity stack.
 */
package update

import android.app.Activity
import android.app.ProgressDialog
import android.view.View
import activitystack.ActivityStack
import app.util.DialogUtil
import dialogs.DialogHelper
import entity.UpdateEntity
import me.vidu.mobile.R
import updater.DownloadNotifier
import updater.DownloadProgressCallback
import java.io.File

/**
 * 进度条更新提示
 */
class DownloadProgressNotifier : DownloadNotifier() {

    override fun createProgressDialog(update: UpdateEntity, activity: Activity): DownloadProgressCallback {
        val dialog = ProgressDialog(activity).apply {
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            // A max of 100 lets onProgress store a plain percentage.
            max = 100
            progress = 0
            // Neither the back key nor an outside touch can close it, so only the callback methods
            // dismiss it.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        DialogHelper.attach(dialog)
        return object : DownloadProgressCallback {
            override fun onStart() {}

            override fun onProgress(currentBytes: Long, totalBytes: Long) {
                // Float division avoids integer truncation, e.g. 512 of 2048 bytes gives 0.25 *
                // 100 = 25.
                dialog.progress = ((1.0f * currentBytes / totalBytes) * 100).toInt()
            }

            override fun onDownloadSuccess(file: File) {
                DialogHelper.dismiss(dialog)
            }

            override fun onDownloadError(throwable: Throwable) {
                DialogHelper.dismiss(dialog)
                showRetryDialog(activity)
            }
        }
    }

    /**
     * For a forced update the second button reads exit and the dialog cannot be cancelled. Only
     * then does that button clear the activity stack.
     */
    private fun showRetryDialog(activity: Activity) {
        DialogUtil.createNormalDialog(
            activity,
            activity.getString(R.string.common_tips),
            activity.getString(R.string.update_dialog_download_failed),
            activity.getString(R.string.update_dialog_restart),
            View.OnClickListener { retryDownload() },
            activity.getString(if (update.isForce) R.string.exit_app else R.string.common_cancel),
            View.OnClickListener { if (update.isForce) ActivityStack.clearAll() },
            isCancelable = !update.isForce
        )
    }
}
