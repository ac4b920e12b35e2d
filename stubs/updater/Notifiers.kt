// Stand-in for the app-update library (not served): the prompts the app supplies; the client hands each the update it found.
package updater

import android.app.Activity
import android.app.Dialog
import entity.UpdateEntity

/** Offers an update that is downloaded only once the user accepts. A dialog returned here is shown by the client. */
abstract class DialogNotifier {
    lateinit var update: UpdateEntity
        internal set
    internal var session: UpdateClient.Session? = null

    abstract fun createDialog(activity: Activity): Dialog?

    /** Downloads the update (with the download notifier's progress) and then installs it. */
    fun acceptUpdate() { session?.download(withProgress = true) }

    fun cancelUpdate() { session?.cancel() }
}

/** Offers to install an update that has been downloaded already. A dialog returned here is shown by the client. */
abstract class InstallDialogNotifier {
    lateinit var update: UpdateEntity
        internal set
    internal var session: UpdateClient.Session? = null

    abstract fun createDialog(activity: Activity): Dialog?

    fun acceptUpdate() { session?.install() }

    /** Remembers this version as ignored: automatic checks skip it from then on (a forced update is never skipped). */
    fun ignoreUpdate() { session?.ignore() }
}

/** Shows the progress of a download the user started. */
abstract class DownloadNotifier {
    lateinit var update: UpdateEntity
        internal set
    internal var session: UpdateClient.Session? = null

    abstract fun createProgressDialog(update: UpdateEntity, activity: Activity): DownloadProgressCallback

    /** Downloads the same update again, with a new progress dialog. */
    fun retryDownload() { session?.download(withProgress = true) }
}
